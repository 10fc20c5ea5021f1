/*
 * Passes true to the class_433 constructor and adds nothing else.
 */
package org.alrolin.blazexclient.client.gui;

import net.minecraft.class_433;

public class VanillaPauseScreen extends class_433 {

    public VanillaPauseScreen() {
        super(true);
    }
}
