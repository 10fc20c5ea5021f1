package org.alrolin.blazexclient.client.gui.element.modcards.helper;

import org.alrolin.blazexclient.client.hudmanage.HollowHudManager;
import org.alrolin.blazexclient.client.hudmanage.HudElement;

/**
 * Card for a HUD element. Passing the element to the superclass makes a click on the card's right
 * half open that element's config screen.
 */
public class HudModCard extends ModCard {

    private final HudElement hudElement;

    /**
     * Creates a HUD mod card.  Uses {@link HudElement#getIcon()} as the card
     * icon and {@link HudElement#isEnabled()} as the state supplier.
     *
     * @param x          grid x position
     * @param y          grid y position
     * @param hudElement the element to manage
     */
    public HudModCard(int x, int y, HudElement hudElement) {
        super(x, y,
                hudElement.getIcon(),
                hudElement.getName(),
                hudElement::isEnabled,
                enabled -> {
                    // Toggling goes through HollowHudManager by id. The card then reads the state
                    // back from isEnabled every time it renders.
                    if (enabled) HollowHudManager.enableHud(hudElement.getId());
                    else         HollowHudManager.disableHud(hudElement.getId());
                },
                hudElement,
                "hud");
        this.hudElement = hudElement;
    }

    /**
     * Returns the current name of the HudElement rather than the label
     * captured at construction.
     */
    @Override
    public String getName() {
        // The name is read again on each call, although the label drawn by the base class was
        // fixed when the card was built.
        return hudElement.getName();
    }

    /** @return the HUD element backing this card */
    public HudElement getHudElement() {
        return hudElement;
    }
}
