/*
 * Carries one announcement from the server to the client: whether it is a first discovery, the
 * header, name and subtitle texts, and a display time in ticks. The network layer creates it with
 * the empty constructor and fills it through fromBytes, which must read the fields in the same
 * order that toBytes writes them. The nested Handler then passes the message to the proxy's
 * announce.
 */
package com.welnoza.eisenregions.network;

import com.welnoza.eisenregions.EisenRegionsMod;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

public class MessageAnnounce implements IMessage {

    public boolean discovery;
    public String header = "";
    public String name = "";
    public String subtitle = "";
    public int durationTicks;

    /**
     * Needed so the network layer can create the message before calling fromBytes.
     */
    public MessageAnnounce() {}

    public MessageAnnounce(boolean discovery, String header, String name, String subtitle, int durationTicks) {
        this.discovery = discovery;
        // Nulls become empty strings, so toBytes always has text to write.
        this.header = header == null ? "" : header;
        this.name = name == null ? "" : name;
        this.subtitle = subtitle == null ? "" : subtitle;
        this.durationTicks = durationTicks;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeBoolean(discovery);
        ByteBufUtils.writeUTF8String(buf, header);
        ByteBufUtils.writeUTF8String(buf, name);
        ByteBufUtils.writeUTF8String(buf, subtitle);
        // Sent as a 16-bit short, so only durations up to 32767 ticks arrive unchanged; 150
        // round-trips as 150.
        buf.writeShort(durationTicks);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        discovery = buf.readBoolean();
        header = ByteBufUtils.readUTF8String(buf);
        name = ByteBufUtils.readUTF8String(buf);
        subtitle = ByteBufUtils.readUTF8String(buf);
        durationTicks = buf.readShort();
    }

    public static class Handler implements IMessageHandler<MessageAnnounce, IMessage> {
        @Override
        public IMessage onMessage(MessageAnnounce message, MessageContext ctx) {
            // Registrado so para o lado do cliente.
            EisenRegionsMod.proxy.announce(message);
            // No reply message is sent back.
            return null;
        }
    }
}
