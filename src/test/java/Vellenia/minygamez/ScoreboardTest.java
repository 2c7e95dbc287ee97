/*
 * Checks the Scoreboard store and screen against a started client. updateScore keeps each player's
 * best per game and writes minygamez_scores.dat in the world folder. The screen lists each game's
 * top five with the player's place and scrolls. Scores come back for a new client on the same
 * world and stay apart between worlds. A ScoreSyncPacket sent over Start.NETWORK fills the
 * client's view, and a score taken during drawing is kept.
 */
package Vellenia.minygamez;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ScoreboardTest {
    @Test
    void bestScoresAreKeptShownAndSavedWithTheWorld(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        UUID me = mc.f_91074_.m_20148_();
        Scoreboard.updateScore("Snake", me, 5);
        // Three after five leaves the best at 5, so a lower score never replaces a higher one.
        Scoreboard.updateScore("Snake", me, 3);
        Scoreboard.updateScore("Dino", me, 40);
        assertEquals(5, Scoreboard.getPlayerScore("Snake", me));
        // The file exists right after updateScore, before the client is closed.
        assertTrue(Files.exists(world.resolve("minygamez_scores.dat")));

        Host.fromMenu(mc, "Scoreboard");
        assertTrue(Host.texts(mc).containsAll(List.of("Snake", "1. Player: 5", "Your place: 1 of 1 (5)",
                "Dino", "1. Player: 40", "Your place: 1 of 1 (40)")));
        mc.keyPressed(GLFW.GLFW_KEY_ESCAPE);
        // Escape from the scoreboard returns to Meny, and the Snake button there then shows the
        // stored best.
        assertInstanceOf(Meny.class, mc.f_91080_);
        Host.click(mc, "Snake");
        assertTrue(Host.texts(mc).contains("Best: 5"));
        mc.close();

        // A new client on the same world reads the scores back when the world loads.
        mc = Host.start(world);
        assertEquals(5, Scoreboard.getPlayerScore("Snake", me));
        Host.fromMenu(mc, "Dino");
        assertTrue(Host.texts(mc).contains("Best: 40"));

        // Another world, loaded in the same process, has none of them.
        Host.start(world.resolve("other"));
        assertEquals(0, Scoreboard.getPlayerScore("Snake", me));
    }

    @Test
    void theScoreboardListsTheTopFiveWithThePlayersPlaceAndScrolls(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        CompoundTag scores = new CompoundTag();
        CompoundTag tetris = new CompoundTag();
        for (int i = 1; i <= 7; i++) {
            // Seven other players score 100 to 700 under UUIDs whose string begins with eight
            // zeros, the label the list shows for them.
            tetris.m_128405_(new UUID(0, i).toString(), i * 100);
        }
        // The player's 550 falls between 500 and 600, so the order is 700, 600, 550, 500, 400,
        // which puts the player 3rd of 8.
        tetris.m_128405_(mc.f_91074_.m_20148_().toString(), 550);
        scores.m_128365_("Tetris", tetris);
        for (String game : List.of("Snake", "Reaction", "Dino", "FlappyBird")) {
            CompoundTag other = new CompoundTag();
            other.m_128405_(new UUID(0, 1).toString(), 1);
            scores.m_128365_(game, other);
        }
        // The server's answer, as it reaches the client.
        Start.NETWORK.send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) null), new Scoreboard.ScoreSyncPacket(scores));
        mc.m_91152_(new Scoreboard());

        List<String> texts = Host.texts(mc);
        int first = texts.indexOf("1. 00000000: 700");
        assertEquals(List.of("1. 00000000: 700", "2. 00000000: 600", "3. Player: 550", "4. 00000000: 500",
                "5. 00000000: 400", "Your place: 3 of 8 (550)"), texts.subList(first, first + 6));
        // Games with no score of the player's show no place.
        assertEquals(1, texts.stream().filter(t -> t.startsWith("Your place")).count());

        // One notch down sets the offset to 20, and a large upward scroll brings it back to 0, not
        // below.
        mc.mouseScrolled(0, 0, -1);
        assertEquals(20, Host.get(mc.f_91080_, "scrollOffset"));
        mc.mouseScrolled(0, 0, 50);
        assertEquals(0, Host.get(mc.f_91080_, "scrollOffset"));
    }

    @Test
    void aScoreTakenWhileTheScoreboardIsDrawnBreaksNothing(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        UUID me = mc.f_91074_.m_20148_();
        Scoreboard.updateScore("Snake", me, 1);
        Scoreboard.updateScore("Dino", me, 1);
        mc.m_91152_(new Scoreboard());
        // The integrated server takes a new game's score while the client draws the first game.
        boolean[] sent = {false};
        // The GuiGraphics subclass adds a Tetris score from inside the first drawString call. The
        // store therefore changes while the screen is still drawing its games. The test passes if
        // drawing finishes without throwing and the new score reads back as 1.
        mc.f_91080_.m_88315_(new GuiGraphics(new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB)) {
            @Override
            public int m_280488_(Font font, String text, int x, int y, int color) {
                if (!sent[0]) Scoreboard.updateScore("Tetris", me, 1);
                sent[0] = true;
                return 0;
            }
        }, 0, 0, 0);
        assertEquals(1, Scoreboard.getPlayerScore("Tetris", me));
    }
}
