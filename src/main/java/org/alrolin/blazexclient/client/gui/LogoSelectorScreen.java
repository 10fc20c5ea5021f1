/*
 * Shows a vertical column of logo preview images over a centered background and lets a click pick
 * one. Each render pass recomputes the preview rectangles from the current screen size and stores
 * them in previewPositions, which the click handler then reads, so hit testing uses the layout of
 * the last frame drawn. A hit saves the chosen index through LogoConfig and the click is reported
 * as handled.
 */
package org.alrolin.blazexclient.client.gui;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.config.LogoConfig;

public class LogoSelectorScreen extends class_437 {
    /**
     * The order here defines the index saved on a click, and LOGO_NAMES is read with the same
     * index, so both arrays must keep the same length.
     */
    public static final class_2960[] LOGO_PREVIEWS = {
        class_2960.method_60655("feather_remake", "textures/gui/feather_white.png"),
        class_2960.method_60655("feather_remake", "textures/gui/feather_cyan.png"),
        class_2960.method_60655("feather_remake", "textures/gui/feather_red.png"),
        class_2960.method_60655("feather_remake", "textures/gui/feather_purple.png")
    };
    
    private static final String[] LOGO_NAMES = {
        "", "", "", ""
    };
    
    private static final class_2960 BACKGROUND_TEXTURE = class_2960.method_60655("feather_remake", "textures/gui/415.png");
    
    private static final int PREVIEW_WIDTH = 140;
    private static final int PREVIEW_HEIGHT = 54;
    private static final int SPACING = 5;
    
    // Screen-space bounds of each preview: x, y, width, height
    private final int[][] previewPositions = new int[LOGO_PREVIEWS.length][4];

    public LogoSelectorScreen() {
        super(class_2561.method_43470(""));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        
        
        // The background is drawn at its full 165 by 256 size, centered on the screen: on a screen
        // 854 wide, x is (854 - 165) / 2 = 344.
        int texWidth = 165;
        int texHeight = 256;
        int x = (this.field_22789 - texWidth) / 2;
        int y = (this.field_22790 - texHeight) / 2;
        
        context.method_25290(class_10799.field_56883, BACKGROUND_TEXTURE, x, y, 0, 0, texWidth, texHeight, texWidth, texHeight);
        
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFFFF);
        
        // Four previews of height 54 plus three gaps of 5 give 231. On a screen 480 high, startY
        // is (480 - 231) / 2 = 124, and preview i sits at 124 + i * 59.
        int totalHeight = (LOGO_PREVIEWS.length * PREVIEW_HEIGHT) + ((LOGO_PREVIEWS.length - 1) * SPACING);
        int startY = (this.field_22790 - totalHeight) / 2;
        int centerX = this.field_22789 / 2;
        
        for (int i = 0; i < LOGO_PREVIEWS.length; i++) {
            int previewX = centerX - PREVIEW_WIDTH / 2;
            int previewY = startY + i * (PREVIEW_HEIGHT + SPACING);
            
            previewPositions[i][0] = previewX;
            previewPositions[i][1] = previewY;
            previewPositions[i][2] = PREVIEW_WIDTH;
            previewPositions[i][3] = PREVIEW_HEIGHT;
            
            context.method_25290(class_10799.field_56883, LOGO_PREVIEWS[i], previewX, previewY, 0, 0, PREVIEW_WIDTH, PREVIEW_HEIGHT, PREVIEW_WIDTH, PREVIEW_HEIGHT);
            
            // Both edges are inclusive, the same as in the click test, so the highlighted preview
            // is the one a click would select.
            if (mouseX >= previewX && mouseX <= previewX + PREVIEW_WIDTH &&
                mouseY >= previewY && mouseY <= previewY + PREVIEW_HEIGHT) {
                context.method_25294(previewX, previewY, previewX + PREVIEW_WIDTH, previewY + PREVIEW_HEIGHT, 0x55FFFFFF);
            }
            
            context.method_25300(this.field_22793, LOGO_NAMES[i], centerX, previewY + PREVIEW_HEIGHT + 5, 0xFFFFFFFF);
        }
        
        // The parent's render runs last, so anything it draws lies on top of the previews.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Reads the rectangles stored by the latest render. The first preview that contains the
        // point wins, in list order.
        for (int i = 0; i < previewPositions.length; i++) {
            int x = previewPositions[i][0];
            int y = previewPositions[i][1];
            int w = previewPositions[i][2];
            int h = previewPositions[i][3];
            
            if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) {
                LogoConfig.setLogoIndex(i, LOGO_PREVIEWS.length);
                this.field_22787.method_1507(null);
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * The body is empty, so calling this method on this screen draws nothing. The render method
     * calls the parent's version directly instead.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
