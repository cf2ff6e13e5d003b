// Stand-in for the host: NeoForge's net.neoforged.neoforge.network.registration.NetworkRegistry. There is no
// connection: a payload is encoded with its registered codec, decoded again and handed to its handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class NetworkRegistry {
    private record Channel<T extends CustomPacketPayload>(StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        void receive(CustomPacketPayload payload, Player player) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            @SuppressWarnings("unchecked") T sent = (T) payload;
            codec.encode(buf, sent);
            // The handler runs at once on the sender's thread; NeoForge hands it over on the
            // receiving connection.
            handler.handle(codec.decode(buf), () -> player);
        }
    }

    private static final Map<ResourceLocation, Channel<?>> TO_SERVER = new HashMap<>();
    private static final Map<ResourceLocation, Channel<?>> TO_CLIENT = new HashMap<>();

    static <T extends CustomPacketPayload> void register(boolean toServer, CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        (toServer ? TO_SERVER : TO_CLIENT).put(type.id(), new Channel<>(codec, handler));
    }

    /** Hands a payload to the side it is sent to; the player is the sender on the server, the receiver on a client. */
    public static void receive(CustomPacketPayload payload, boolean toServer, Player player) {
        Channel<?> channel = (toServer ? TO_SERVER : TO_CLIENT).get(payload.type().id());
        if (channel == null) {
            throw new IllegalStateException("No " + (toServer ? "server" : "client") + " handler registered for payload " + payload.type().id());
        }
        channel.receive(payload, player);
    }
}
