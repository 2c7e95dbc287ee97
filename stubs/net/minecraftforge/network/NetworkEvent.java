// Stand-in for Forge (not the real class): the context a message handler gets.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        // The host runs on one thread, so the work runs at once.
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        // The player who sent a message to the server; null on the client.
        public ServerPlayer getSender() {
            return sender;
        }

        // Nothing here waits on it: the loopback hands each message to its handler once.
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
