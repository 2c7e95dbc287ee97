// Stand-in for Minecraft (not the real class): the client of the host. Starting it loads the mods,
// posts RegisterKeyMappingsEvent on the mod bus, starts the integrated server on a world folder and
// posts LevelEvent.Load. The host's window (or a test) then hands it ticks, keys, clicks and the
// wheel, and has it paint the open screen; closing it posts LevelEvent.Save.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;
    private static final GameProfile PROFILE = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes()), "Player");
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Font font = new Font();
    private final TextureManager textureManager = new TextureManager();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final MinecraftServer server;
    private final ClientPacketListener connection = new ClientPacketListener(PROFILE);

    public Minecraft(Path worldDir) {
        instance = this;
        EventBus modBus = new EventBus();
        ModLoader.loadMods(modBus);
        modBus.post(new RegisterKeyMappingsEvent(keyMappings));
        server = new MinecraftServer(worldDir, PROFILE.getId());
        f_91074_ = new LocalPlayer(PROFILE.getId());
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(server.overworld()));
    }

    // getInstance
    public static Minecraft m_91087_() {
        return instance;
    }

    // setScreen: null closes the open screen.
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    // getTextureManager
    public TextureManager m_91097_() {
        return textureManager;
    }

    // isLocalServer
    public boolean m_91090_() {
        return server != null;
    }

    // getConnection
    public ClientPacketListener m_91403_() {
        return connection;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent());
        if (f_91080_ != null) f_91080_.m_86600_();
    }

    public BufferedImage render(int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        graphics.m_280509_(0, 0, WIDTH, HEIGHT, 0xFF101010);
        if (f_91080_ != null) f_91080_.m_88315_(graphics, mouseX, mouseY, 0);
        return image;
    }

    // With no screen open, a key clicks the key mappings bound to it.
    public void keyPressed(int key) {
        if (f_91080_ != null) {
            f_91080_.m_7933_(key, 0, 0);
        } else {
            keyMappings.stream().filter(mapping -> mapping.getKey() == key).forEach(KeyMapping::click);
        }
    }

    public void keyReleased(int key) {
        if (f_91080_ != null) f_91080_.m_7920_(key, 0, 0);
    }

    public void mouseClicked(double x, double y, int button) {
        if (f_91080_ != null) f_91080_.m_6375_(x, y, button);
    }

    public void mouseScrolled(double x, double y, double delta) {
        if (f_91080_ != null) f_91080_.m_6050_(x, y, delta);
    }

    public void close() {
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Save(server.overworld()));
    }
}
