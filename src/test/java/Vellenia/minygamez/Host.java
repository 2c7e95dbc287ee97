/*
 * Test helpers. start builds a Minecraft on a temporary world directory, and open and fromMenu put
 * a game or Meny on screen. The reflective helpers read, write and create private members so tests
 * can set exact situations, and texts paints the open screen and records its strings.
 */
package Vellenia.minygamez;

import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Starts the stand-in host with the mod, and reaches into screens and games for the tests. */
final class Host {
    // The board's top-left corner on the 640x480 screen, as Interfaces places it.
    static final int BOARD_X = 207, BOARD_Y = 142;

    static Minecraft start(Path world) {
        return new Minecraft(world);
    }

    /**
     * Wraps the game in Interfaces and shows it; the same object is returned so callers can cast
     * it.
     */
    static Object open(Minecraft mc, Object game) {
        mc.m_91152_(new Interfaces(game));
        return game;
    }

    static void ticks(Minecraft mc, int count) {
        for (int i = 0; i < count; i++) mc.tick();
    }

    /** Opens the menu and presses one of its buttons; returns the game it opened, if any. */
    static Object fromMenu(Minecraft mc, String label) {
        mc.m_91152_(new Meny());
        click(mc, label);
        // Returns the Interfaces screen's minigame field when the click opened one, otherwise
        // null.
        return mc.f_91080_ instanceof Interfaces ? get(mc.f_91080_, "minigame") : null;
    }

    /**
     * Goes through the open screen's f_169369_ list in order and matches the label text exactly.
     * It clicks with button 0 one pixel right of and below the point from m_252754_() and
     * m_252907_(); the first match wins, and no match throws.
     */
    static void click(Minecraft mc, String label) {
        for (Object widget : (List<?>) get(mc.f_91080_, "f_169369_")) {
            Button button = (Button) widget;
            if (button.m_6035_().getString().equals(label)) {
                mc.mouseClicked(button.m_252754_() + 1, button.m_252907_() + 1, 0);
                return;
            }
        }
        throw new AssertionError("No button " + label);
    }

    /** Paints the open screen and returns each text it drew. */
    static List<String> texts(Minecraft mc) {
        List<String> texts = new ArrayList<>();
        // The three text overrides record strings and do not call the parent, so those texts are
        // collected in draw order instead of painted; other drawing goes to the 640 by 480 image.
        mc.f_91080_.m_88315_(new GuiGraphics(new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB)) {
            @Override
            public int m_280430_(Font font, Component text, int x, int y, int color) {
                texts.add(text.getString());
                return 0;
            }

            @Override
            public int m_280488_(Font font, String text, int x, int y, int color) {
                texts.add(text);
                return 0;
            }

            @Override
            public void m_280653_(Font font, Component text, int x, int y, int color) {
                texts.add(text.getString());
            }
        }, 0, 0, 0);
        return texts;
    }

    /**
     * Walks from the class up through its superclasses, so fields declared in a parent screen are
     * found; the nearest declaration wins when names repeat.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** A field of an object, or a static field when the target is a class. */
    static Object get(Object target, String name) {
        try {
            return target instanceof Class<?> c ? field(c, name).get(null) : field(target.getClass(), name).get(target);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure becomes an AssertionError that keeps the cause, so a wrong
            // field name fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * Instance fields only, found through target.getClass() and its superclasses.
     */
    static void set(Object target, String name, Object value) {
        try {
            field(target.getClass(), name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Finds a no-argument method declared on the target's own class; inherited methods are not
     * searched.
     */
    static Object call(Object target, String name) {
        try {
            Method method = target.getClass().getDeclaredMethod(name);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A new instance of a game's private nested class, such as DoodleJump$Platform. */
    static Object make(String nested, Object... args) {
        try {
            // Takes the first constructor, in the order getDeclaredConstructors returns them, with
            // as many parameters as arguments. Types are not compared, and newInstance unboxes
            // values such as 30 for int parameters.
            for (Constructor<?> constructor : Class.forName("Vellenia.minygamez." + nested).getDeclaredConstructors()) {
                if (constructor.getParameterCount() == args.length) {
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("No constructor for " + nested);
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object target, String name) {
        // Returns the object's own list, not a copy, so adding to it changes the game.
        return (List<Object>) get(target, name);
    }
}
