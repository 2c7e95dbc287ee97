/*
 * Registers the three scoreboard packet types on one Forge channel when the mod is constructed,
 * registers OPEN_MENU on the mod bus, and checks that key on every client tick to open Meny.
 */
package Vellenia.minygamez;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import org.lwjgl.glfw.GLFW;

/**
 * The mod: the channel that carries the scoreboard's packets, and the key (M by default) that opens
 * the menu while no other screen is open.
 */
@Mod("minygamez")
public class Start {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The client and server checks both compare the peer's protocol string with "1", so a side
     * reporting any other string is not accepted.
     */
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("minygamez", "main"), () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
    public static final KeyMapping OPEN_MENU = new KeyMapping("key.minygamez.open_menu", GLFW.GLFW_KEY_M, "key.categories.minygamez");

    public Start() {
        // Ids 0, 1 and 2 tell the packet types apart on the wire, so both sides must register the
        // same type under each id.
        NETWORK.registerMessage(0, Scoreboard.ScorePacket.class, Scoreboard.ScorePacket::encode,
                Scoreboard.ScorePacket::decode, Scoreboard.ScorePacket::handle);
        NETWORK.registerMessage(1, Scoreboard.ScoreRequestPacket.class, Scoreboard.ScoreRequestPacket::encode,
                Scoreboard.ScoreRequestPacket::decode, Scoreboard.ScoreRequestPacket::handle);
        NETWORK.registerMessage(2, Scoreboard.ScoreSyncPacket.class, Scoreboard.ScoreSyncPacket::encode,
                Scoreboard.ScoreSyncPacket::decode, Scoreboard.ScoreSyncPacket::handle);
    }

    /**
     * Key mappings are registered through the mod bus event, while tick events arrive on the main
     * Forge bus, hence two subscriber classes.
     */
    @Mod.EventBusSubscriber(modid = "minygamez", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(OPEN_MENU);
        }
    }

    @Mod.EventBusSubscriber(modid = "minygamez", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // The loop repeats while OPEN_MENU.m_90859_() returns true, and a new Meny is set only
            // when f_91080_ is null, so a press while another screen is open does not replace it.
            while (OPEN_MENU.m_90859_()) {
                if (Minecraft.m_91087_().f_91080_ == null) {
                    Minecraft.m_91087_().m_91152_(new Meny());
                }
            }
        }
    }
}
