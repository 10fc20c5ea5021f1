/*
 * Keeps a list of usernames, persisted as a JSON array of strings, and switches to one of them by
 * replacing a field of class_310 via reflection. SAVED_ACCOUNTS is static and shared by every
 * instance: the constructor reloads it from ACCOUNTS_FILE, adding and removing change it and
 * rewrite the file, and AccountList rebuilds its rows from it through refreshList.
 * updateStatusMessage checks the username field against USERNAME_PATTERN and sets the status line
 * and the Login button, and attemptLogin depends on that check before switchAccount runs.
 */
package org.alrolin.blazexclient.client.gui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.gui.element.SodiumButton;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginScreen extends class_437 {

    private static final Logger LOGGER = LoggerFactory.getLogger(LoginScreen.class);

    private static final class_2561 TITLE = class_2561.method_43470("Local Account Switcher");
    private static final class_2561 LOGIN_BUTTON_TEXT = class_2561.method_43470("Login");
    private static final class_2561 BACK_BUTTON_TEXT = class_2561.method_43470("Back");
    private static final class_2561 FIELD_LABEL = class_2561.method_43470("Username");
    private static final class_2561 ADD_BUTTON_TEXT = class_2561.method_43470("Add Account");
    private static final class_2561 REMOVE_BUTTON_TEXT = class_2561.method_43470("Remove Selected");

    /**
     * Three to sixteen letters, digits or underscores and nothing else: "Steve_99" passes, while
     * "ab" (too short) and "a-b" (hyphen) fail.
     */
    private static final Pattern USERNAME_PATTERN = Pattern.compile("^[a-zA-Z0-9_]{3,16}$");

    /**
     * Static, so it outlives any one screen; insertion order is kept and decides the row order in
     * AccountList.
     */
    private static final List<String> SAVED_ACCOUNTS = new ArrayList<>();

    private final class_437 parent;
    private AccountList accountList;
    private class_342 usernameField;
    private class_4185 loginButton;      private class_4185 removeButton;
    /**
     * An empty statusMessage doubles as the "valid" marker that attemptLogin tests, so the valid
     * branch of updateStatusMessage must keep it empty.
     */
    private class_2561 statusMessage = class_2561.method_43473();
    private int statusColor = 0xFFFFFFFF;

    public LoginScreen(class_437 parent) {
        super(TITLE);
        this.parent = parent;
        // Loading comes before the emptiness check, so an existing non-empty file wins over
        // seeding.
        loadAccounts();
        // Seed the list with the current session's name on first use
        if (SAVED_ACCOUNTS.isEmpty()) {
            SAVED_ACCOUNTS.add(class_310.method_1551().method_1548().method_1676());
            saveAccounts();
        }
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void method_25426() {
        this.method_37067();
        
        int centerX = this.field_22789 / 2;
        int contentWidth = Math.min(300, this.field_22789 - 40);
        int buttonHeight = 20;
        int padding = 8;
        int sectionSpacing = 12;
        
        int currentY = 30;
        
        currentY += 10;
        int usernameSectionY = currentY;
        this.usernameField = new class_342(this.field_22793, centerX - contentWidth / 2, usernameSectionY,
                contentWidth, buttonHeight, FIELD_LABEL);
        // The 16-character cap matches the pattern's upper bound, so longer names cannot be typed
        // at all.
        this.usernameField.method_1880(16);
        // Re-validates on every text change so the status line and Login button track the typing.
        this.usernameField.method_1863(s -> updateStatusMessage());
        this.method_37063(this.usernameField);
        
        currentY += buttonHeight + padding;
        int statusY = currentY;
        currentY += this.field_22793.field_2000 + sectionSpacing;
        
        int listTopY = currentY;
        // With a 9 px font and a 480 px tall window, the list starts at 40 + 28 + 21 = 89 and is
        // max(100, 480 − 229) = 251 tall, so Login, Add and Remove sit at 352, 380 and 408, and
        // Back at 450.
        int listHeight = Math.max(100, this.field_22790 - (listTopY + 140));
        this.accountList = new AccountList(this.field_22787, contentWidth, listHeight, listTopY, 20);
        this.accountList.method_46421(centerX - contentWidth / 2);
        this.method_37063(this.accountList);
        
        currentY += listHeight + sectionSpacing;
        int buttonSectionY = currentY;
        this.loginButton = new SodiumButton(centerX - contentWidth / 2, buttonSectionY, contentWidth, buttonHeight,
                LOGIN_BUTTON_TEXT, btn -> attemptLogin(usernameField.method_1882().trim()));
        this.method_37063(this.loginButton);
        
        this.method_37063(new SodiumButton(centerX - contentWidth / 2, buttonSectionY + (buttonHeight + padding), 
                contentWidth, buttonHeight, ADD_BUTTON_TEXT, btn -> addCurrentAccount()));
        
        this.removeButton = new SodiumButton(centerX - contentWidth / 2, buttonSectionY + (buttonHeight + padding) * 2,
                contentWidth, buttonHeight, REMOVE_BUTTON_TEXT, btn -> removeSelectedAccount());
        this.method_37063(this.removeButton);
        int navButtonY = this.field_22790 - 30;
        this.method_37063(new SodiumButton(centerX - contentWidth / 2, navButtonY,
                contentWidth, buttonHeight, BACK_BUTTON_TEXT, btn -> this.field_22787.method_1507(this.parent)));

        // Wired only after both the list and removeButton exist; AccountList runs it when a row is
        // selected, and the direct call sets the starting state.
        accountList.updateButtonStates = this::updateButtonStates;
        updateButtonStates();

        this.method_48265(this.usernameField);
    }

    private void updateButtonStates() {
        if (this.removeButton != null) {
            // True only when a row is selected, so the Remove button's state follows the list
            // selection.
            this.removeButton.field_22763 = accountList != null && accountList.method_25334() != null;
        }
    }

    private void addCurrentAccount() {
        String name = usernameField.method_1882().trim();
        // The regex alone already rejects empty names; isEmpty just skips running it.
        if (!name.isEmpty() && USERNAME_PATTERN.matcher(name).matches()) {
            // contains is case-sensitive, so "Steve" and "steve" are kept as separate entries.
            if (!SAVED_ACCOUNTS.contains(name)) {
                SAVED_ACCOUNTS.add(name);
                // Rows are rebuilt before the file is written, so the list shows the new name even
                // if saveAccounts fails and only logs.
                accountList.refreshList();
                saveAccounts();
                statusMessage = class_2561.method_43470("✓ Added account: " + name);
                statusColor = 0xFF55FF55;
                LOGGER.info("Added new account to saved list: {}", name);
            } else {
                statusMessage = class_2561.method_43470("Account " + name + " is already saved.");
                statusColor = 0xFFFFAAAA;
            }
        } else {
            statusMessage = class_2561.method_43470("Invalid username to save.");
            statusColor = 0xFFFF0000;
        }
    }

    private void removeSelectedAccount() {
        AccountList.AccountEntry selected = accountList.method_25334();
        if (selected != null) {
            // remove(Object) drops only the first equal name, so a duplicate loaded from the file
            // would leave one copy behind.
            SAVED_ACCOUNTS.remove(selected.username);
            accountList.refreshList();
            saveAccounts();
            // Called after refreshList so the Remove button is judged against the rebuilt rows.
            updateButtonStates();
            statusMessage = class_2561.method_43470("✗ Removed account: " + selected.username);
            statusColor = 0xFFFFAAAA;
            LOGGER.info("Removed account from saved list: {}", selected.username);
        }
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float partialTicks) {
        // Going through super reaches the parent's method_25420, not the empty override in this
        // class.
        super.method_25420(drawContext, mouseX, mouseY, partialTicks);
        
        drawContext.method_27534(this.field_22793, TITLE, this.field_22789 / 2, 15, 0xFFFFFFFF);
        
        if (usernameField != null) {
            // The status line sits 2 px below the username field, in the gap method_25426 leaves
            // between the field and the list.
            int statusY = usernameField.method_46427() + usernameField.method_25364() + 2;
            drawContext.method_27534(this.field_22793, statusMessage, this.field_22789 / 2, statusY, statusColor);
        }
        
        // Both labels are drawn in grey, 12 px above the widget they name.
        int labelY = usernameField.method_46427() - 12;
        drawContext.method_51433(this.field_22793, "Username:", usernameField.method_46426(), labelY, 0xFFAAAAAA, false);
        
        int listLabelY = accountList.method_46427() - 12;
        drawContext.method_51433(this.field_22793, "Saved Accounts:", accountList.method_46426(), listLabelY, 0xFFAAAAAA, false);
        
        super.method_25394(drawContext, mouseX, mouseY, partialTicks);
    }



    private static final Gson GSON = new Gson();
    private static final File ACCOUNTS_FILE = new File(class_310.method_1551().field_1697, "config/feather_remake/local_accounts.json");

    private static void saveAccounts() {
        // Rewrites the whole file as a JSON array; FileWriter throws if the parent folder is
        // missing, and any failure is logged and swallowed, leaving the in-memory list changed but
        // the file stale.
        try (FileWriter writer = new FileWriter(ACCOUNTS_FILE)) {
            GSON.toJson(SAVED_ACCOUNTS, writer);
        } catch (Exception e) {
            LOGGER.error("Failed to save accounts", e);
        }
    }

    private static void loadAccounts() {
        // With no file the list is left as it was, and the constructor then seeds it.
        if (!ACCOUNTS_FILE.exists()) return;
        try (FileReader reader = new FileReader(ACCOUNTS_FILE)) {
            Type type = new TypeToken<List<String>>(){}.getType();
            List<String> loaded = GSON.fromJson(reader, type);
            // Gson yields null for an empty file; only a non-null result replaces the list, and
            // then it replaces it completely.
            if (loaded != null) {
                SAVED_ACCOUNTS.clear();
                SAVED_ACCOUNTS.addAll(loaded);
            }
        } catch (Exception e) {
            LOGGER.error("Failed to load accounts", e);
        }
    }

    private void updateStatusMessage() {
        String name = usernameField.method_1882().trim();
        // Emptiness is checked first so a blank field gets its own prompt rather than the pattern
        // message.
        if (name.isEmpty()) {
            statusMessage = class_2561.method_43470("Enter a username to login or add.");
            statusColor = 0xFFFFAAAA;
            loginButton.field_22763 = false;
        } else if (!USERNAME_PATTERN.matcher(name).matches()) {
            statusMessage = class_2561.method_43470("Username must be 3-16 chars, alphanumeric/underscore.");
            statusColor = 0xFFFFAAAA;
            loginButton.field_22763 = false;
        } else {
            statusMessage = class_2561.method_43473();
            statusColor = 0xFFFFFFFF;
            loginButton.field_22763 = true;
        }
    }

    private void attemptLogin(String name) {
        // Validation runs on the field text, not on name; on the double-click path they agree
        // because selecting the row has already copied its username into the field.
        updateStatusMessage();
        // Login proceeds only when the valid branch left statusMessage empty and name is
        // non-empty.
        if (statusMessage.getString().isEmpty() && !name.isEmpty()) {
            switchAccount(name);
        } else {
            statusMessage = class_2561.method_43470("Fix the errors above to login.");
            statusColor = 0xFFFF0000;
        }
    }

    private void switchAccount(String name) {
        class_310 mc = class_310.method_1551();
        try {
            // Offline-mode UUID derived from the name
            UUID fakeUUID = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
            // nameUUIDFromBytes gives a hash-based version 3 UUID, so a given name gets the same
            // UUID on every run; the name and that UUID are the only per-account values passed
            // here.
            class_320 newUser = new class_320(
                    name,
                    fakeUUID,
                    "0",
                    Optional.empty(),
                    Optional.empty(),
                    class_320.class_321.field_1990
            );

            // Replace the client's session object via reflection
            Field userField = class_310.class.getDeclaredField("field_1726");
            // setAccessible lets the private field be written; if getDeclaredField finds no field
            // by that name it throws, and the catch below logs it and shows the error text.
            userField.setAccessible(true);
            userField.set(mc, newUser);

            statusMessage = class_2561.method_43470("✓ Switched to user: " + name);
            statusColor = 0xFF55FF55;
            // On success control goes back to parent straight away.
            mc.method_1507(this.parent);

        } catch (Exception e) {
            LOGGER.error("Failed to switch account", e);
            statusMessage = class_2561.method_43470("✗ ERROR: Account switch failed.");
            statusColor = 0xFFFF0000;
        }
    }

    public class AccountList extends class_4280<AccountList.AccountEntry> {

        /**
         * Assigned by LoginScreen.method_25426 after construction, so it is still null during the
         * constructor's refreshList; method_25313 checks for that.
         */
        public Runnable updateButtonStates;
        private long lastClickTime;

        public AccountList(class_310 mc, int width, int height, int y, int itemHeight) {
            super(mc, width, height, y, itemHeight);
            refreshList();
        }

        public void refreshList() {
            // Clears the rows, then re-adds one AccountEntry per saved name, in list order.
            this.method_25339();
            for (String username : SAVED_ACCOUNTS) {
                this.method_25321(new AccountEntry(username));
            }
        }

        @Override
        public int method_25322() {
            return this.field_22758;
        }

        protected int getScrollbarPositionX() {
            return this.field_22758 / 2 + 100;
        }

        @Override
        public void method_25313(AccountEntry entry) {
            // super runs first so the new selection is stored before the button state reads it;
            // for a null entry only super runs.
            super.method_25313(entry);
            if (entry != null && usernameField != null) {
                // Copying the name into the field makes the field, the Login button and the status
                // line agree with the chosen row.
                usernameField.method_1852(entry.username);                if (updateButtonStates != null) {
                    updateButtonStates.run();
                }
                updateStatusMessage();
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            boolean result = super.method_25402(mouseX, mouseY, button);
            // A second left click within 250 ms counts as a double click and logs in
            if (result && (button == 0) && (this.method_25334() != null)) {
                // lastClickTime holds the time of the previous click. For example, clicks at 1000
                // ms and 1200 ms are 200 apart, under 250, so the second one logs in. The first
                // click after opening compares against 0 and never logs in.
                if ((System.currentTimeMillis() - lastClickTime) < 250) {
                    attemptLogin(method_25334().username);
                }
                lastClickTime = System.currentTimeMillis();
            }
            return result;
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        public class AccountEntry extends class_4280.class_4281<AccountEntry> {
            private final String username;

            public AccountEntry(String username) {
                this.username = username;
            }

            @Override
            public void method_25343(class_332 drawContext, int index, int y, int x, int entryWidth, int entryHeight,
                               int mouseX, int mouseY, boolean hovered, float delta) {

                // Hovered rows are drawn pale yellow, other rows white.
                int color = hovered ? 0xFFFFFFA0 : 0xFFFFFFFF;
                // Centred vertically with integer division: a 20 px row and a 9 px font put the
                // text 10 − 4 = 6 px below the row top.
                drawContext.method_25300(
                        LoginScreen.this.field_22793,
                        username,
                        x + entryWidth / 2,
                        y + entryHeight / 2 - LoginScreen.this.field_22793.field_2000 / 2,
                        color
                );
            }


            @Override
            public class_2561 method_37006() {
                // The username is returned as literal text.
                return class_2561.method_43470(username);
            }
        }
    }
}
