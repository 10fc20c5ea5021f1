package org.alrolin.blazexclient.client.util;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Panel for whatever field_1765 points at: a block shows icon, name and an estimated break bar; an
 * entity shows its name and a health bar. Both bars sit at y 40 to 48.
 */
public class JadeHud extends AbstractHudElement {

    public JadeHud() {
        super(
                "jade_hud",
                "Info Display",
                class_2960.method_60655("feather_remake", "textures/hud/jade.png"),
                1
        );

        this.setBaseSize(140, 60);
    }

    @Override
    public void render(class_332 context, boolean isEditing, double mouseX, double mouseY) {
        if (!isEnabled()) return;

        class_310 client = class_310.method_1551();
        // Both early returns come before pushMatrix, so nothing is left pushed when they exit.
        if (client.field_1724 == null) return;

        // Get what player is looking at
        class_239 hitResult = client.field_1765;
        if (hitResult == null) return;

        // The background covers the element's box in screen coordinates, before the matrix.
        if (hasBackground()) {
            drawBackground(context);
        }

        // Every path from here reaches popMatrix below. The panel is drawn relative to getX()/getY()
        // and scaled by getScale().
        context.method_51448().pushMatrix();
        context.method_51448().translate(getX(), getY());
        context.method_51448().scale(getScale(), getScale());

        // Render based on what player is looking at
        if (hitResult.method_17783() == class_239.class_240.field_1332) {
            drawBlockHud(context, (class_3965) hitResult);
        } else if (hitResult.method_17783() == class_239.class_240.field_1331) {
            drawEntityHud(context, (class_3966) hitResult);
        }

        context.method_51448().popMatrix();

        // The overlay, like the background, covers the element's box in screen coordinates.
        if (isEditing) {
            drawEditingOverlay(context);
        }
    }

    private void drawBlockHud(class_332 context, class_3965 hitResult) {
        class_310 client = class_310.method_1551();
        class_2338 blockPos = hitResult.method_17777();
        class_2680 blockState = client.field_1687.method_8320(blockPos);
        class_2248 block = blockState.method_26204();

        String blockName = block.method_9518().getString();

        // Draw block icon
        class_1799 blockStack = new class_1799(block.method_8389());
        // When method_7960 is true the icon is skipped, but the name still starts at x 28.
        if (!blockStack.method_7960()) {
            context.method_51427(blockStack, 5, 5);
        }

        // Draw block name
        context.method_51433(client.field_1772, blockName, 28, 10, 0xFFFFFFFF, true);

        // Draw block breaking progress (simulated)
        float breakProgress = getEstimatedBreakingProgress(client, blockPos, blockState);
        // breakProgress is capped at 1, so the bar is at most 100 wide and stays inside the 5..105
        // track. For example, 0.5 gives 50, with the right edge at 55.
        int progressWidth = (int) (100 * breakProgress);
        context.method_25294(5, 40, 105, 48, 0xFF000000); // Background
        context.method_25294(5, 40, 5 + progressWidth, 48, 0xFF00FF00); // Progress bar
    }

    // Estimated breaking progress calculation (not perfect)
    private float getEstimatedBreakingProgress(class_310 client, class_2338 pos, class_2680 blockState) {
        // A zero return leaves only the black track visible.
        if (client.field_1687 == null || client.field_1724 == null) return 0f;

        class_1657 player = client.field_1724;
        float hardness = blockState.method_26214(client.field_1687, pos);

        // Hardness of zero or below skips the division and shows an empty bar.
        if (hardness <= 0) return 0f;

        // Calculate how fast player can break this block
        float breakSpeed = player.method_7351(blockState);
        boolean hasCorrectTool = player.method_7305(blockState);

        if (!hasCorrectTool) {
            // When method_7305 is false, the speed is cut to a tenth.
            breakSpeed /= 10f;
        }

        // Simulate progress based on break speed and hardness
        float progress = (breakSpeed / hardness) / 30f;

        // Example: speed 6 and hardness 2 give 6 / 2 / 30 = 0.1, which is 10 px. Without the tool
        // it is 0.6 / 2 / 30 = 0.01, which is 1 px.
        return Math.min(progress, 1f);
    }

    private void drawEntityHud(class_332 context, class_3966 hitResult) {
        class_310 client = class_310.method_1551();
        class_1297 entity = hitResult.method_17782();

        // Draw entity name
        String entityName = entity.method_5476().getString();
        context.method_51433(client.field_1772, entityName, 5, 5, 0xFFFFFFFF, true);

        // Draw entity model (simplified)
        context.method_51448().pushMatrix();
        // This push/pop pair keeps the 80,50 offset and the 30x scale away from the health bar
        // drawn afterwards.
        context.method_51448().translate(80, 50);
        context.method_51448().scale(30, 30);

        // Render a simple entity representation
        // This is a simplified version - real implementation would use entity renderer
        renderEntity(context, entity, 90, 55, 30);
        context.method_51448().popMatrix();

        // Draw entity health if it's a living entity
        float healthPercent = 1.0f;
        if (entity instanceof class_1309 livingEntity) {
            // Entities that are not class_1309 keep 1.0, a full bar. Example: 10 of 20 gives 0.5,
            // which is 50 px.
            healthPercent = livingEntity.method_6032() / livingEntity.method_6063();
        }

        int healthWidth = (int) (100 * healthPercent);
        context.method_25294(5, 40, 105, 48, 0xFF000000);
        context.method_25294(5, 40, 5 + healthWidth, 48, 0xFFFF0000);
    }

    private void renderEntity(class_332 context, class_1297 entity, int x, int y, int size) {
        // Placeholder for entity model rendering; nothing is drawn yet
        // In a real implementation, you would use the entity renderer

        if (entity instanceof class_1309) {
            class_310 client = class_310.method_1551();

            // Simulate rotation
            float rotation = (System.currentTimeMillis() % 8000) / 8000f * 360f;

            // Transformations are built but not applied
            Quaternionf rotModel = new Quaternionf().rotateZ((float) Math.PI);
            Quaternionf rotView = new Quaternionf().rotateY(rotation * ((float) Math.PI / 180F));
            Vector3f translation = new Vector3f(0, -1, 0);

        }
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }

    private void drawEditingOverlay(class_332 context) {
        // White wash at alpha 0x30 (48 of 255) over the element's bounds, plus a label.
        context.method_25294(getX(), getY(),
                getX() + getWidth(), getY() + getHeight(),
                0x30FFFFFF);
        context.method_25303(class_310.method_1551().field_1772, "Jade HUD (Editing)",
                getX() + 5, getY() + 5, 0xFFFFFFFF);
    }
}
