// Stand-in for Minecraft's launcher (not the real class): the start a user runs. It opens a window
// of 640x480 GUI pixels on the client, ticks it 20 times a second, paints it about 60 times a
// second, and hands it keys (as GLFW key codes), clicks and the wheel. The world folder is the
// first argument, run/world by default.
package net.minecraft.client.main;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.minecraft.client.Minecraft;
import org.lwjgl.glfw.GLFW;

public class Main {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> start(Path.of(args.length > 0 ? args[0] : "run/world")));
    }

    private static void start(Path worldDir) {
        Minecraft minecraft = new Minecraft(worldDir);
        int[] mouse = new int[2];
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics graphics) {
                graphics.drawImage(minecraft.render(mouse[0], mouse[1]), 0, 0, null);
            }
        };
        panel.setPreferredSize(new Dimension(Minecraft.WIDTH, Minecraft.HEIGHT));
        panel.setFocusable(true);
        panel.setFocusTraversalKeysEnabled(false);
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                int key = glfwKey(e.getKeyCode());
                if (key != GLFW.GLFW_KEY_UNKNOWN) minecraft.keyPressed(key);
            }

            @Override
            public void keyReleased(KeyEvent e) {
                int key = glfwKey(e.getKeyCode());
                if (key != GLFW.GLFW_KEY_UNKNOWN) minecraft.keyReleased(key);
            }
        });
        MouseAdapter mouseAdapter = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Any button past the third also becomes 0 (left) here, where GLFW numbers such
                // buttons 3 or higher.
                int button = e.getButton() == MouseEvent.BUTTON3 ? 1 : e.getButton() == MouseEvent.BUTTON2 ? 2 : 0;
                minecraft.mouseClicked(e.getX(), e.getY(), button);
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                mouse[0] = e.getX();
                mouse[1] = e.getY();
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                // AWT counts a turn towards the user as positive, Minecraft as negative.
                minecraft.mouseScrolled(e.getX(), e.getY(), -e.getPreciseWheelRotation());
            }
        };
        panel.addMouseListener(mouseAdapter);
        panel.addMouseMotionListener(mouseAdapter);
        panel.addMouseWheelListener(mouseAdapter);

        JFrame frame = new JFrame("Minecraft 1.20.1 (stand-in)");
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                minecraft.close();
                System.exit(0);
            }
        });
        frame.add(panel);
        frame.setResizable(false);
        frame.pack();
        frame.setVisible(true);
        panel.requestFocusInWindow();
        new Timer(50, e -> minecraft.tick()).start();
        new Timer(16, e -> panel.repaint()).start();
    }

    /**
     * Only letters, digits, the arrows, space, escape and enter pass; any other key gives
     * GLFW_KEY_UNKNOWN and is dropped, unlike GLFW, which also reports keys such as shift, tab and
     * F1. Letters and digits pass unchanged since AWT and GLFW both use their ASCII codes.
     */
    static int glfwKey(int awtKey) {
        if (awtKey >= KeyEvent.VK_A && awtKey <= KeyEvent.VK_Z || awtKey >= KeyEvent.VK_0 && awtKey <= KeyEvent.VK_9) {
            return awtKey;
        }
        return switch (awtKey) {
            case KeyEvent.VK_LEFT -> GLFW.GLFW_KEY_LEFT;
            case KeyEvent.VK_RIGHT -> GLFW.GLFW_KEY_RIGHT;
            case KeyEvent.VK_UP -> GLFW.GLFW_KEY_UP;
            case KeyEvent.VK_DOWN -> GLFW.GLFW_KEY_DOWN;
            case KeyEvent.VK_SPACE -> GLFW.GLFW_KEY_SPACE;
            case KeyEvent.VK_ESCAPE -> GLFW.GLFW_KEY_ESCAPE;
            case KeyEvent.VK_ENTER -> GLFW.GLFW_KEY_ENTER;
            default -> GLFW.GLFW_KEY_UNKNOWN;
        };
    }
}
