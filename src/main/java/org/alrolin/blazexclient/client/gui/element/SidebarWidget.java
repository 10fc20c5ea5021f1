/*
 * A vertical strip of server shortcuts. addServer appends entries, method_48579 draws a background
 * strip and each entry's icon with a status dot, and method_25402 turns a click on an icon into a
 * connection attempt. Entries stack from the widget's top in insertion order, with a pitch of
 * iconSize + gap, which is 28 pixels. The draw code and the click code both walk the list with
 * that same pitch. The height starts at 0 and is recomputed from the entry count on each draw.
 */
package org.alrolin.blazexclient.client.gui.element;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_412;
import net.minecraft.class_6382;
import net.minecraft.class_639;
import net.minecraft.class_642;

public class SidebarWidget extends class_339 {

    /**
     * Entries are only ever appended, duplicates included; nothing in this class removes them.
     */
    private final List<ServerEntry> servers = new ArrayList<>();
    private final int iconSize = 20;
    private final int gap = 8;

    public SidebarWidget(int y) {
        // x is fixed at 0 and width at 80, and the height stays 0 until the first draw sets it.
        super(0, y, 80, 0, class_2561.method_43473());
    }

    public void addServer(class_2960 icon, String name, String ip, boolean online) {
        servers.add(new ServerEntry(icon, name, ip, online));
    }

    @Override
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Three entries give 3 * 28 = 84, with the trailing gap counted too.
        this.field_22759 = servers.size() * (iconSize + gap);

        class_2960 sidebarTex = class_2960.method_60655("feather_remake", "textures/servers/serverback.png");
        // The strip starts 3 pixels above the widget and spans its full height; the texture size
        // passed equals the drawn size, so the whole image maps once with no tiling.
        graphics.method_25290(class_10799.field_56883, sidebarTex, this.method_46426(), this.method_46427() - 3, 0, 0, 20, method_25364(), 20, method_25364());

        int yOff = this.method_46427();
        for (ServerEntry entry : servers) {
            graphics.method_25290(class_10799.field_56883, entry.icon, this.method_46426() + 2, yOff, 0, 0, iconSize, iconSize, iconSize, iconSize);

            int dotSize = 6;
            // With 20-pixel icons drawn at x + 2, the 6-pixel dot spans x + 19 to x + 25 and sits
            // on the icon's bottom rows, straddling its right edge at x + 22.
            int dotX = this.method_46426() + iconSize - 1;
            int dotY = yOff + iconSize - dotSize;
            class_2960 dotTex = entry.online ? class_2960.method_60655("feather_remake", "textures/servers/dot2.png") : class_2960.method_60655("feather_remake", "textures/servers/dot1.png");
            graphics.method_25290(class_10799.field_56883, dotTex, dotX, dotY, 0, 0, dotSize, dotSize, dotSize, dotSize);

            yOff += iconSize + gap;
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int yOff = this.method_46427();
        for (ServerEntry entry : servers) {
            int x1 = this.method_46426() + 4;
            int y1 = yOff;
            int x2 = x1 + iconSize;
            int y2 = y1 + iconSize;

            // Bounds are inclusive, so each box is 21 pixels square; clicks in the gaps match no
            // entry, and a click outside every box returns false.
            if (mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2) {
                // Connects to the first entry whose box holds the point and reports the click as
                // handled.
                connectToServer(entry);
                return true;
            }

            yOff += iconSize + gap;
        }
        return false;
    }

    @Override
    protected void method_47399(class_6382 narrationElementOutput) {}

    private void connectToServer(ServerEntry entry) {
        class_310 mc = class_310.method_1551();
        // The same ip string feeds both the class_642 and the class_639 parsed by method_2950; the
        // online flag plays no part here and only picks the dot texture.
        class_642 server = new class_642(entry.name, entry.ip, class_642.class_8678.field_45611);
        class_639 address = class_639.method_2950(entry.ip);
        class_412.method_36877(mc.field_1755, mc, address, server, false, null);
    }

    private static class ServerEntry {
        final class_2960 icon;
        final String name;
        final String ip;
        final boolean online;

        ServerEntry(class_2960 icon, String name, String ip, boolean online) {
            this.icon = icon;
            this.name = name;
            this.ip = ip;
            this.online = online;
        }
    }
}
