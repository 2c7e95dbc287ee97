// Stand-in for Forge (not the real class): a bus that listeners register on and events are posted to.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    void register(Object target);

    boolean post(Event event);
}
