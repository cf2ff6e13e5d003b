// Stand-in for the host: NeoForge FML's net.neoforged.fml.event.IModBusEvent, the marker of mod bus events.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
