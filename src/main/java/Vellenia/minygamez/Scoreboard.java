/*
 * Keeps per-game high scores in a static map of game name to player UUID to best score, shows them
 * in a scrollable screen, and moves them between client and server. A client submits a score with
 * ScorePacket, which the server keeps only if it beats the stored one, then saves. Opening the
 * screen sends ScoreRequestPacket; the server answers that player with ScoreSyncPacket, whose
 * handler replaces the client's map and recomputes an open scoreboard's scroll range. ServerEvents
 * loads the map from a file when a server level loads and writes it back when one saves, with the
 * NBT bytes XORed by a repeating key.
 */
package Vellenia.minygamez;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class Scoreboard extends Screen {
    // In singleplayer the integrated server's thread writes these scores while the client's thread
    // draws them.
    private static final Map<String, Map<UUID, Integer>> highScores = new ConcurrentHashMap<>();
    /**
     * File name under the path the server resolves for the level resource; only loadServerScores
     * and saveServerScores read or write it.
     */
    private static final String DATA_FILE = "minygamez_scores.dat";
    /**
     * Repeating key for xorEncrypt. Changing it makes existing score files unreadable, because
     * loading applies the same key and the garbled NBT then fails to parse.
     */
    private static final byte[] XOR_KEY = "minygamez_key".getBytes(StandardCharsets.UTF_8);
    private static final int BOOK_WIDTH = 400;
    /**
     * Also the viewport height that m_7856_ uses for maxScroll and the scroll bar uses for its
     * track.
     */
    private static final int BOOK_HEIGHT = 360;
    private static final int TITLE_Y_OFFSET = 20;
    private static final int GAME_Y_SPACING = 20;
    private static final int SCORE_Y_SPACING = 12;
    /**
     * Pixels the content is shifted up; m_6050_ keeps it within 0..maxScroll.
     */
    private int scrollOffset = 0;
    /**
     * Largest scrollOffset. Only m_7856_ sets it, and the sync handler calls m_7856_ again when
     * new scores arrive.
     */
    private int maxScroll;

    public Scoreboard() {
        super(Component.m_237115_("minygamez.scoreboard.title"));
        // Asks the server for fresh scores only when one of these two client-state checks passes;
        // otherwise the screen draws whatever highScores already holds.
        if (Minecraft.m_91087_().m_91090_() || Minecraft.m_91087_().m_91403_() != null) {
            requestScores();
        }
    }

    private void requestScores() {
        // The answer arrives later as a ScoreSyncPacket, so the first frames may draw old or empty
        // data.
        Start.NETWORK.sendToServer(new ScoreRequestPacket());
    }

    public static void updateScore(String game, UUID player, int score) {
        // Only sends. The map changes when the server handler accepts the score, and only if the
        // score beats the stored one.
        Start.NETWORK.sendToServer(new ScorePacket(game, player, score));
    }

    public static int getPlayerScore(String game, UUID player) {
        // Returns 0 both for an unknown game and for a player with no entry, so callers can't tell
        // a zero score from none.
        return highScores.getOrDefault(game, new HashMap<>()).getOrDefault(player, 0);
    }

    @Override
    protected void m_7856_() {
        int contentHeight = 50;
        // A game takes at most 15 + 5 * 12 + 12 + 20 pixels: its name, the top five, the player's
        // place and the gap.
        for (String game : highScores.keySet()) {
            contentHeight += 107;
        }
        // Each game counts a fixed 107 whether it has one score or five. Example: three games give
        // 50 + 321 = 371, so maxScroll = 371 - 360 + 20 = 31; two games give 264 and maxScroll 0.
        this.maxScroll = Math.max(0, contentHeight - BOOK_HEIGHT + 20);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Centres the 400 by 360 book using the screen's two size fields.
        int bookX = (this.f_96543_ - BOOK_WIDTH) / 2;
        int bookY = (this.f_96544_ - BOOK_HEIGHT) / 2;

        // Рисуем тень под книгой для объема
        guiGraphics.m_280509_(bookX - 5, bookY - 5, bookX + BOOK_WIDTH + 5, bookY + BOOK_HEIGHT + 5, 0x22000000);

        // Рисуем книгу с градиентным фоном
        guiGraphics.m_280024_(bookX, bookY, bookX + BOOK_WIDTH, bookY + BOOK_HEIGHT, 
                           0xFF1C2525, 0xFF2C3E50);
        
        // Ограничиваем отрисовку областью книги
        guiGraphics.m_280588_(bookX, bookY, bookX + BOOK_WIDTH, bookY + BOOK_HEIGHT);
        
        // Рисуем заголовок
        int titleWidth = this.f_96547_.m_92852_(this.f_96539_);
        int titleX = bookX + (BOOK_WIDTH - titleWidth) / 2;
        // The title scrolls with the content rather than staying fixed at the top.
        int titleY = bookY + TITLE_Y_OFFSET - scrollOffset;
        
        // Рисуем фон для заголовка
        guiGraphics.m_280509_(titleX - 5, titleY - 2, titleX + titleWidth + 5, titleY + 10, 0x88000000);
        
        // Рисуем тень заголовка
        guiGraphics.m_280430_(this.f_96547_, this.f_96539_, titleX + 1, titleY + 1, 0x22000000);
        
        // Рисуем сам заголовок
        guiGraphics.m_280430_(this.f_96547_, this.f_96539_, titleX, titleY, 0xFFFFFF);
        
        // Рисуем таблицу рекордов
        int y = bookY + TITLE_Y_OFFSET + 30 - scrollOffset;
        // Games come in the map's key order, which a ConcurrentHashMap does not guarantee to be
        // insertion or alphabetical order.
        for (String game : highScores.keySet()) {
            // Разделительная линия
            guiGraphics.m_280024_(bookX + 10, y - 2, bookX + BOOK_WIDTH - 10, y - 1, 
                               0xFF00F7B6, 0xFFB7EB);
            
            // Название игры
            guiGraphics.m_280430_(this.f_96547_, 
                Component.m_237115_("minygamez.game." + game.toLowerCase()),
                bookX + 15, y, 0xFFFFFF);
            // 15 pixels for the game name line, matching the 15 in the height estimate in m_7856_.
            y += 15;
            
            // Топ 5 игроков
            List<Map.Entry<UUID, Integer>> scores = highScores.get(game).entrySet().stream()
                .sorted(Map.Entry.<UUID, Integer>comparingByValue().reversed())
                .limit(5)
                .collect(Collectors.toList());
            
            // 1-based rank printed before each of the top five names.
            int place = 1;
            // Stays -1 if the player has no entry for this game; it is drawn only when playerScore
            // is above 0, which means an entry exists.
            int playerPlace = -1;
            int playerScore = getPlayerScore(game, Minecraft.m_91087_().f_91074_.m_20148_());
            // Counts every player with a score for this game, not just the five shown.
            int totalPlayers = highScores.get(game).size();
            
            // Находим позицию игрока
            for (int i = 0; i < highScores.get(game).size(); i++) {
                // Re-sorts the whole map for each rank i and takes the i-th entry, so playerPlace
                // ends as the player's 1-based rank. Example: {A=9, B=5, me=7} sorts to A, me, B;
                // i = 1 matches, giving place 2. Equal scores have no fixed order between them.
                Map.Entry<UUID, Integer> entry = highScores.get(game).entrySet().stream()
                    .sorted(Map.Entry.<UUID, Integer>comparingByValue().reversed())
                    .skip(i)
                    .findFirst()
                    .orElse(null);
                if (entry != null && entry.getKey().equals(Minecraft.m_91087_().f_91074_.m_20148_())) {
                    playerPlace = i + 1;
                }
            }
            
            for (Map.Entry<UUID, Integer> entry : scores) {
                // Uses the name from the connection's player info when that entry exists, else the
                // first eight hex digits of the UUID string.
                String name = Minecraft.m_91087_().m_91403_() != null
                        && Minecraft.m_91087_().m_91403_().m_104949_(entry.getKey()) != null ? 
                    Minecraft.m_91087_().m_91403_().m_104949_(entry.getKey()).m_105312_().getName() : 
                    entry.getKey().toString().substring(0, 8);
                String scoreText = place + ". " + name + ": " + entry.getValue();
                
                guiGraphics.m_280488_(this.f_96547_, scoreText, 
                    bookX + 25, y, 0xFFFFFF);
                y += SCORE_Y_SPACING;
                place++;
            }
            
            // Показываем место игрока
            if (playerScore > 0) {
                // Fills the translation's three arguments with place, total players and score.
                guiGraphics.m_280430_(this.f_96547_, 
                    Component.m_237110_("minygamez.scoreboard.place", playerPlace, totalPlayers, playerScore),
                    bookX + 15, y, 0xFFFF55AA);
                y += SCORE_Y_SPACING;
            }
            // Gap before the next game's separator line.
            y += GAME_Y_SPACING;
        }

        // Снимаем ограничение области отрисовки
        guiGraphics.m_280618_();

        // Рисуем полосу прокрутки если нужно
        if (maxScroll > 0) {
            int scrollBarX = bookX + BOOK_WIDTH - 5;
            // Thumb height is the visible share of the content, 360 / (360 + maxScroll) of the
            // track. Example: maxScroll 31 gives 360 / 391 * 360 = 331 pixels.
            int scrollBarHeight = (int)((float)BOOK_HEIGHT / (BOOK_HEIGHT + maxScroll) * BOOK_HEIGHT);
            // Moves the thumb along the remaining track in proportion to scrollOffset; at 31 of 31
            // it sits 360 - 331 = 29 pixels below bookY. maxScroll is above 0 here, so there is no
            // division by zero.
            int scrollBarY = bookY + (int)((float)scrollOffset / maxScroll * (BOOK_HEIGHT - scrollBarHeight));
            guiGraphics.m_280509_(scrollBarX, scrollBarY, scrollBarX + 5, scrollBarY + scrollBarHeight, 0xFF00F7B6);
        }

        // Lets the base screen finish its own drawing after the book.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (delta != 0) {
            // One wheel notch (delta 1) moves 20 pixels toward the top; the compound assignment
            // truncates the double result back to int.
            scrollOffset -= delta * 20;
            // Clamps to 0..maxScroll so the content never moves past either end.
            scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
            return true;
        }
        // A zero delta falls through to the default handling.
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) { // Выход по Esc
            // Opens Meny; returning true keeps the superclass from also handling Esc.
            this.f_96541_.m_91152_(new Meny());
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    // Пакет для отправки/получения очков
    public static class ScorePacket {
        private final String game;
        private final UUID player;
        private final int score;

        public ScorePacket(String game, UUID player, int score) {
            this.game = game;
            this.player = player;
            this.score = score;
        }

        public void encode(FriendlyByteBuf buf) {
            // Field order must match decode: game string (at most 32767 characters), then the
            // UUID, then the int.
            buf.m_130072_(game, 32767);
            buf.m_130077_(player);
            buf.writeInt(score);
        }

        public static ScorePacket decode(FriendlyByteBuf buf) {
            return new ScorePacket(buf.m_130136_(32767), buf.m_130259_(), buf.readInt());
        }

        public static void handle(ScorePacket msg, Supplier<NetworkEvent.Context> ctx) {
            // enqueueWork runs the update on the game's main thread rather than the network
            // thread.
            ctx.get().enqueueWork(() -> {
                // On the server the sending player's UUID replaces msg.player, so a client can
                // store a score only under its own id; msg.player is used only when the context
                // has no sender.
                UUID player = ctx.get().getSender() != null ? ctx.get().getSender().m_20148_() : msg.player;
                // Creates the game's inner map on its first score, as the same ConcurrentHashMap
                // type that load and sync build.
                Map<UUID, Integer> gameScores = highScores.computeIfAbsent(msg.game, k -> new ConcurrentHashMap<>());
                int currentScore = gameScores.getOrDefault(player, 0);
                // Keeps only improvements: a score equal to or below the stored best (0 when
                // absent) is dropped, so a score of 0 never creates a player entry.
                if (msg.score > currentScore) {
                    gameScores.put(player, msg.score);
                    // Сохраняем на сервере
                    if (ctx.get().getSender() != null) {
                        // Rewrites the whole file after each new best, not only at level save.
                        Scoreboard.saveServerScores(ctx.get().getSender().m_20194_());
                    }
                }
            });
            // Marked handled right away; the queued work runs later.
            ctx.get().setPacketHandled(true);
        }
    }

    // Пакет для запроса очков с сервера
    public static class ScoreRequestPacket {
        /**
         * Carries no data; its arrival is the request.
         */
        public void encode(FriendlyByteBuf buf) {}

        public static ScoreRequestPacket decode(FriendlyByteBuf buf) {
            return new ScoreRequestPacket();
        }

        public static void handle(ScoreRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                // Answered only when sent by a player, who is also the only recipient of the
                // reply.
                if (ctx.get().getSender() != null) {
                    // Отправляем текущие очки клиенту
                    CompoundTag tag = new CompoundTag();
                    for (String game : highScores.keySet()) {
                        CompoundTag gameTag = new CompoundTag();
                        for (Map.Entry<UUID, Integer> entry : highScores.get(game).entrySet()) {
                            // Keys are UUID strings and values are ints, the layout that
                            // ScoreSyncPacket.handle parses back with UUID.fromString.
                            gameTag.m_128405_(entry.getKey().toString(), entry.getValue());
                        }
                        tag.m_128365_(game, gameTag);
                    }
                    Start.NETWORK.send(PacketDistributor.PLAYER.with(() -> ctx.get().getSender()), 
                                    new ScoreSyncPacket(tag));
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    // Пакет для синхронизации очков с клиентом
    public static class ScoreSyncPacket {
        private final CompoundTag scores;

        public ScoreSyncPacket(CompoundTag scores) {
            this.scores = scores;
        }

        public void encode(FriendlyByteBuf buf) {
            buf.m_130079_(scores);
        }

        public static ScoreSyncPacket decode(FriendlyByteBuf buf) {
            return new ScoreSyncPacket(buf.m_130260_());
        }

        public static void handle(ScoreSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                // Replaces the client map wholesale, so games or players missing from the reply
                // disappear.
                highScores.clear();
                for (String game : msg.scores.m_128431_()) {
                    CompoundTag gameTag = msg.scores.m_128469_(game);
                    Map<UUID, Integer> gameScores = new ConcurrentHashMap<>();
                    for (String uuid : gameTag.m_128431_()) {
                        gameScores.put(UUID.fromString(uuid), gameTag.m_128451_(uuid));
                    }
                    highScores.put(game, gameScores);
                }
                // The scores may come after the open scoreboard's init, which sets the scroll range.
                if (Minecraft.m_91087_().f_91080_ instanceof Scoreboard) {
                    ((Scoreboard) Minecraft.m_91087_().f_91080_).m_7856_();
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    // Серверные события для сохранения/загрузки данных
    @Mod.EventBusSubscriber(modid = "minygamez", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ServerEvents {
        @SubscribeEvent
        public static void onLevelSave(LevelEvent.Save event) {
            // Client-side level events are ignored.
            if (event.getLevel() instanceof ServerLevel) {
                saveServerScores(((ServerLevel)event.getLevel()).m_7654_());
            }
        }

        @SubscribeEvent
        public static void onLevelLoad(LevelEvent.Load event) {
            if (event.getLevel() instanceof ServerLevel) {
                // Each server level load clears and reloads the shared map from the same file.
                loadServerScores(((ServerLevel)event.getLevel()).m_7654_());
            }
        }
    }

    // Серверные методы
    private static void saveServerScores(MinecraftServer server) {
        try {
            File file = new File(server.m_129843_(LevelResource.f_78182_).toFile(), DATA_FILE);
            // Inner layout: one compound per game, keyed by UUID string with int scores;
            // loadServerScores reads the same shape.
            CompoundTag tag = new CompoundTag();
            for (String game : highScores.keySet()) {
                CompoundTag gameTag = new CompoundTag();
                for (Map.Entry<UUID, Integer> entry : highScores.get(game).entrySet()) {
                    gameTag.m_128405_(entry.getKey().toString(), entry.getValue());
                }
                tag.m_128365_(game, gameTag);
            }
            
            // Сохраняем данные в бинарном формате
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            NbtIo.m_128941_(tag, new DataOutputStream(baos));
            // Raw NBT bytes of the score tag, before the XOR step.
            byte[] data = baos.toByteArray();
            
            // Шифруем данные простым XOR
            byte[] encrypted = xorEncrypt(data);
            
            // Сохраняем в файл
            CompoundTag encryptedTag = new CompoundTag();
            // The XORed bytes go under "scores" in an outer tag, which is all the file holds;
            // loadServerScores reads that same key.
            encryptedTag.m_128382_("scores", encrypted);
            NbtIo.m_128947_(encryptedTag, new FileOutputStream(file));
        } catch (Exception e) {
            // Failures are only printed; the in-memory scores stay as they were.
            e.printStackTrace();
        }
    }

    private static void loadServerScores(MinecraftServer server) {
        try {
            // A newly loaded world starts from its own scores alone.
            highScores.clear();
            File file = new File(server.m_129843_(LevelResource.f_78182_).toFile(), DATA_FILE);
            if (file.exists()) {
                CompoundTag tag = NbtIo.m_128937_(file);
                
                // Получаем зашифрованные данные
                byte[] encrypted = tag.m_128463_("scores");
                // Расшифровываем данные
                byte[] decrypted = xorDecrypt(encrypted);
                
                // Читаем NBT из расшифрованных данных
                CompoundTag scoresTag = NbtIo.m_128928_(new DataInputStream(new ByteArrayInputStream(decrypted)));
                
                // A key that is not a UUID string throws here and stops the load part way.
                for (String game : scoresTag.m_128431_()) {
                    CompoundTag gameTag = scoresTag.m_128469_(game);
                    Map<UUID, Integer> gameScores = new ConcurrentHashMap<>();
                    for (String uuid : gameTag.m_128431_()) {
                        gameScores.put(UUID.fromString(uuid), gameTag.m_128451_(uuid));
                    }
                    highScores.put(game, gameScores);
                }
            }
        } catch (Exception e) {
            // Any read or parse error leaves the map empty or only partly filled, because it was
            // cleared before reading.
            e.printStackTrace();
        }
    }

    // Простое XOR шифрование/расшифрование
    private static byte[] xorEncrypt(byte[] data) {
        // Output has the same length as the input.
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Data byte i pairs with key byte i modulo the key length, so once i reaches the key's
            // length the key starts again from its first byte.
            result[i] = (byte)(data[i] ^ XOR_KEY[i % XOR_KEY.length]);
        }
        return result;
    }

    private static byte[] xorDecrypt(byte[] data) {
        // Для XOR шифрования encrypt и decrypt функции одинаковые
        return xorEncrypt(data);
    }
}
