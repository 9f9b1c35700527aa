// Stand-in for Forge's NetworkEvent (host).
package net.minecraftforge.network;

import java.util.concurrent.Executor;

public class NetworkEvent {
    public static class Context {
        private final Executor mainThread;
        private boolean packetHandled;

        public Context(Executor mainThread) {
            this.mainThread = mainThread;
        }

        /**
         * Forge returns a future here, but this returns nothing.
         */
        public void enqueueWork(Runnable work) {
            mainThread.execute(work);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
