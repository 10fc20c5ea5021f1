/*
 * Builds a column of four 200-by-20 buttons: one toggles TimeChanger, two set its custom time to
 * 6000 or 18000, and one finishes. Finishing by Done or by method_25419 saves TimeChangerConfig,
 * then hands field_22787 the parent kept from the constructor.
 */
package org.alrolin.blazexclient.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.config.TimeChanger;
import org.alrolin.blazexclient.client.config.TimeChangerConfig;

public class TimeChangerScreen extends class_437 {
    private final class_437 parent;

    public TimeChangerScreen(class_437 parent) {
        super(class_2561.method_43470("Time Changer Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Rows start a quarter of the way down field_22790 and step by 30, with a 40 gap before
        // Done. For field_22790 = 240 the rows sit at 60, 90, 120 and 160.
        int y = field_22790 / 4;

        method_37063(class_4185.method_46430(
            class_2561.method_43470("Enabled: " + TimeChanger.isEnabled()),
            btn -> {
                TimeChanger.setEnabled(!TimeChanger.isEnabled());
                // Re-reading isEnabled after the flip makes the label show the new value. The text
                // given at build time is a fixed string and would keep the old state.
                btn.method_25355(class_2561.method_43470("Enabled: " + TimeChanger.isEnabled()));
            }
        ).method_46434(field_22789 / 2 - 100, y, 200, 20).method_46431());

        y += 30;
        // The preset buttons only set the time in memory. Nothing is written until Done or
        // method_25419 calls TimeChangerConfig.save.
        method_37063(class_4185.method_46430(
            class_2561.method_43470("Set Day (6000)"),
            btn -> TimeChanger.setCustomTime(6000L)
        ).method_46434(field_22789 / 2 - 100, y, 200, 20).method_46431());

        y += 30;
        method_37063(class_4185.method_46430(
            class_2561.method_43470("Set Night (18000)"),
            btn -> TimeChanger.setCustomTime(18000L)
        ).method_46434(field_22789 / 2 - 100, y, 200, 20).method_46431());

        y += 40;
        method_37063(class_4185.method_46430(
            class_2561.method_43470("Done"),
            btn -> {
                TimeChangerConfig.save();
                field_22787.method_1507(parent);
            }
        ).method_46434(field_22789 / 2 - 100, y, 200, 20).method_46431());
    }

    /** Esc leaves as Done does: saved, back to the screen it was opened from. */
    @Override
    public void method_25419() {
        TimeChangerConfig.save();
        field_22787.method_1507(parent);
    }
}
