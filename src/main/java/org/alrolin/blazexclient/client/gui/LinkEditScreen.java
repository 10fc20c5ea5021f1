package org.alrolin.blazexclient.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.alrolin.blazexclient.client.config.LinkConfig;

/**
 * Changes one stored link, chosen by LinkTarget, after a fixed edit password is checked on Save.
 */
public class LinkEditScreen extends class_437 {
    private final class_437 parent;
    private final LinkTarget target; private class_342 urlField;
    private class_342 pwdField;

    private static final String EDIT_PASSWORD = "featheredit";

    public enum LinkTarget {
        DISCORD, YOUTUBE, MODRINTH
    }

    public LinkEditScreen(class_437 parent, LinkTarget target) {
        super(class_2561.method_43470("Edit link"));
        this.parent = parent;
        this.target = target;
    }

    /**
     * Overridden empty so the default background pass draws nothing here.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int centerX = this.field_22789 / 2;
        int y = this.field_22790 / 2 - 30;

        String current = getCurrentLink();

        this.urlField = new class_342(this.field_22793, centerX - 140, y, 280, 20, class_2561.method_43470("URL"));
        this.urlField.method_1852(current);
        this.method_25429(this.urlField);

        this.pwdField = new class_342(this.field_22793, centerX - 140, y + 26, 280, 20, class_2561.method_43470("Password"));
        this.pwdField.method_1880(128);
        this.pwdField.method_1852("");
        // The placeholder is the password with every character replaced by '*', so it has the same
        // length.
        this.pwdField.method_1887(EDIT_PASSWORD.replaceAll(".", "*"));
        this.pwdField.method_1856(true);
        this.method_25429(this.pwdField);
 
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save"), btn -> {
            // If the password is empty, the check is skipped and any input saves.
            if (!EDIT_PASSWORD.isEmpty()) {
                String entered = this.pwdField.method_1882();
                // A wrong entry leaves the link and the file untouched and keeps the screen open.
                // Only a chat message reports it.
                if (!EDIT_PASSWORD.equals(entered)) {
                    class_310.method_1551().field_1705.method_1743().method_1812(class_2561.method_43470("Wrong password — changes not saved."));
                    return;
                }
            }

            // The trimmed text is stored as is, so a blank field stores an empty link.
            String newUrl = this.urlField.method_1882().trim();
            setCurrentLink(newUrl);
            LinkConfig.save();

            // Goes back to the parent only after LinkConfig has been saved.
            this.field_22787.method_1507(this.parent);
        }).method_46434(centerX - 100, y + 60, 80, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), btn -> {
            this.field_22787.method_1507(this.parent);
        }).method_46434(centerX + 20, y + 60, 80, 20).method_46431());
    }

    private String getCurrentLink() {
        switch (this.target) {
            case DISCORD -> {
                return LinkConfig.DISCORD;
            }
            case YOUTUBE -> {
                return LinkConfig.YOUTUBE;
            }
            case MODRINTH -> {
                return LinkConfig.MODRINTH;
            }
            // Needed so every path returns a value. An unmatched target shows an empty field.
            default -> {
                return "";
            }
        }
    }

    private void setCurrentLink(String url) {
        switch (this.target) {
            case DISCORD -> LinkConfig.DISCORD = url;
            case YOUTUBE -> LinkConfig.YOUTUBE = url;
            case MODRINTH -> LinkConfig.MODRINTH = url;
        }
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float partialTicks) {
        super.method_57734(drawContext);
        drawContext.method_25300(this.field_22793, "Edit link (hidden editor)", this.field_22789 / 2, this.field_22790 / 2 - 60, 0xFFFFFFFF);
        super.method_25394(drawContext, mouseX, mouseY, partialTicks);
    }

    private void renderBackground(class_4587 matrixStack) {
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
