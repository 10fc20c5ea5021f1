// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_2246 {
    // map colours as the game's MapColor gives them
    private static final class_3620 CLEAR = new class_3620(0);
    private static final class_3620 PALE_GREEN = new class_3620(0x7FB238);
    private static final class_3620 PALE_YELLOW = new class_3620(0xF7E9A3);
    private static final class_3620 WHITE = new class_3620(0xFFFFFF);
    private static final class_3620 PALE_PURPLE = new class_3620(0xA0A0FF);
    private static final class_3620 DARK_GREEN = new class_3620(0x007C00);
    private static final class_3620 DIRT_BROWN = new class_3620(0x976D4D);
    private static final class_3620 STONE_GRAY = new class_3620(0x707070);
    private static final class_3620 DARK_RED = new class_3620(0x700200);

    /**
     * Only fourteen blocks exist in this stub, each with the game's hardness, tool requirement and
     * map colour; the game's Blocks holds every block and registers each one.
     */
    public static final class_2248 field_10124 = new class_2248("air", 0.0F, false, CLEAR);
    public static final class_2248 field_10340 = new class_2248("stone", 1.5F, true, STONE_GRAY);
    public static final class_2248 field_10219 = new class_2248("grass_block", 0.6F, false, PALE_GREEN);
    public static final class_2248 field_10566 = new class_2248("dirt", 0.5F, false, DIRT_BROWN);
    public static final class_2248 field_10253 = new class_2248("coarse_dirt", 0.5F, false, DIRT_BROWN);
    public static final class_2248 field_10445 = new class_2248("cobblestone", 2.0F, true, STONE_GRAY);
    public static final class_2248 field_10102 = new class_2248("sand", 0.5F, false, PALE_YELLOW);
    public static final class_2248 field_9979 = new class_2248("sandstone", 0.8F, true, PALE_YELLOW);
    public static final class_2248 field_10479 = new class_2248("short_grass", 0.0F, false, DARK_GREEN);
    public static final class_2248 field_10214 = new class_2248("tall_grass", 0.0F, false, DARK_GREEN);
    public static final class_2248 field_10477 = new class_2248("snow", 0.1F, true, WHITE);
    public static final class_2248 field_10295 = new class_2248("ice", 0.5F, false, PALE_PURPLE);
    public static final class_2248 field_10491 = new class_2248("snow_block", 0.2F, true, WHITE);
    public static final class_2248 field_10515 = new class_2248("netherrack", 0.4F, true, DARK_RED);
}
