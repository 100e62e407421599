/*
 * Drives ContactsFragment inside a bare AppCompatActivity under Robolectric, against a fake device
 * contacts provider and the test backend, then checks the list, search, favourites, add options
 * and photos through the fragment's views. setUp restarts the backend, logs in and installs the
 * provider rows. It also resets the fragment's static filter mode and the registered country. Each
 * test then calls open(), which attaches the fragment and waits for the SDK's reads before
 * anything is inspected. The row and span helpers scroll and idle the main looper so view holders
 * exist before they are read. DeviceContacts keeps its data in static lists that install()
 * empties, so photos must be added after setUp.
 */
package com.app.fanytelbusiness.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.activity.ContactDetailsActivity;
import com.app.fanytelbusiness.activity.ShowAllContactsFavMultiSelectActivity;
import com.app.fanytelbusiness.utils.PrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;
import sdk.calling.constants.BroadcastActions;
import sdk.calling.core.ContactManager;
import sdk.calling.core.SmsDatabase;
import sdk.core.util.SdkClient;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {

    /** The device's contacts provider: phone rows {contact id, name, number} and contact photos by contact id. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Static so a test can change rows after install, as the resume check does by removing
         * Anna's row at index 3; each row follows the cursor's column order {contact id, display
         * name, number}.
         */
        public static final List<String[]> phones = new ArrayList<>();
        /**
         * Keyed by the contact id as a string, which query() takes from the second path segment of
         * a photo URI.
         */
        public static final Map<String, byte[]> photos = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only two URI shapes are answered. "data/phones" returns every phone row and ignores
            // projection, selection and sort order, so any ordering seen in the list is the
            // fragment's own; every other URI is treated as a photo lookup.
            List<String> path = uri.getPathSegments();
            if (path.equals(Arrays.asList("data", "phones"))) {
                MatrixCursor c = new MatrixCursor(new String[]{"contact_id", "display_name", "data1"});
                for (String[] p : phones) c.addRow(p);
                return c;
            }
            // A photo URI such as contacts/1/photo has three segments; a row is returned only when
            // that id has stored bytes, and otherwise the cursor is empty, which is how Anna (id
            // 4) ends up without a system photo.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts.Photo.PHOTO});
            if (path.size() == 3 && path.get(2).equals("photo") && photos.containsKey(path.get(1))) c.addRow(new Object[]{photos.get(path.get(1))});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        /** Registers the provider for the contacts authority with these phone rows. */
        public static void install(String[]... rows) {
            // Both lists are cleared first so one test's rows and photos never carry into the
            // next.
            phones.clear();
            photos.clear();
            phones.addAll(Arrays.asList(rows));
            // Registering under ContactsContract.AUTHORITY routes the app's contacts queries to
            // this class.
            Robolectric.buildContentProvider(DeviceContacts.class).create(ContactsContract.AUTHORITY);
        }
    }

    private ActivityController<AppCompatActivity> host;
    private ContactsFragment fragment;

    @Before
    public void setUp() {
        TestSupport.restartBackend();
        TestSupport.loginAs(TestSupport.ALICE, TestSupport.ALICE_PASSWORD);
        List<String[]> rows = new ArrayList<>(Arrays.asList(new String[]{"1", "Carol", "020 7946 0123"},
                new String[]{"2", "bob", "07700 900002"}, new String[]{"3", "Alice", "+1 555 010 0001"},
                new String[]{"4", "Anna", "98765 43210"}));
        // Fifteen "Zed" contacts whose "+32" numbers carry their own country code, so each is read
        // once and together they form the Z section of the index.
        for (int i = 10; i < 25; i++) rows.add(new String[]{"" + i, "Zed " + i, "+322555010" + i});
        DeviceContacts.install(rows.toArray(new String[0][]));
        // A static field outlives each test instance, so it is reset here; mode 0 is the full
        // contact list, as the counts in the tests show.
        ContactsFragment.filterMode = 0;
        // Local numbers without a country code get this country, 44, on one read; the SDK's other
        // read uses 91, which is why each local contact appears twice.
        new PrefHelper(RuntimeEnvironment.getApplication()).putString("userRegistredCountry", "44");
    }

    /** Shows the tab in a host activity and waits for the SDK's two reads (country 44 and 91). */
    private IndexFastScrollRecyclerView open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        fragment = new ContactsFragment();
        // commitNow attaches the fragment synchronously, so its view exists before idleSdk waits
        // on the reads it starts.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSupport.idleSdk();
        return view(R.id.chat_layout);
    }

    private <T extends View> T view(int id) {
        // findViewById returns the first match in a depth-first walk of the fragment's tree, which
        // matters where an id such as text2 occurs more than once.
        return fragment.getView().findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        // The scroll and idle make the RecyclerView bind the holder at that position;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, and
        // .itemView would then throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ForegroundColorSpan[] redSpans(View row, int id) {
        CharSequence text = ((TextView) row.findViewById(id)).getText();
        // Plain, unspanned text yields an empty array, so "no highlight" checks pass whether or
        // not the text was ever spanned; spans of any colour are returned, and assertRed checks
        // the colour itself.
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class) : new ForegroundColorSpan[0];
    }

    /**
     * Requires exactly one red span from start to end, with end exclusive.
     */
    private static void assertRed(View row, int id, int start, int end) {
        Spanned text = (Spanned) ((TextView) row.findViewById(id)).getText();
        ForegroundColorSpan[] spans = redSpans(row, id);
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(end, text.getSpanEnd(spans[0]));
    }

    @Test
    public void resumeStoresBothCountryReadsSortedByNameWithLetterIndex() {
        IndexFastScrollRecyclerView list = open();

        // 3 local numbers read for 44 and for 91, Alice's "+1" number once, 15 "+32" numbers
        assertEquals(22, list.getAdapter().getItemCount());
        // Names sort ignoring case, so "bob" falls between "Anna" and "Carol"; local contacts fill
        // two rows each (one per read), while Alice fills one.
        String[] names = {"Alice", "Anna", "Anna", "bob", "bob", "Carol", "Carol"};
        for (int i = 0; i < names.length; i++) assertEquals(names[i], text(row(list, i), R.id.text1));
        // An international number is kept with its spaces removed.
        assertEquals("+15550100001", text(row(list, 0), R.id.text2));
        // The two Anna rows hold the 44 and 91 forms of "98765 43210"; the comparison uses a set
        // because the test does not fix their order.
        assertEquals(new HashSet<>(Arrays.asList("+449876543210", "+919876543210")),
                new HashSet<>(Arrays.asList(text(row(list, 1), R.id.text2), text(row(list, 2), R.id.text2))));
        // There is one upper-case section per first letter present: "bob" is filed under B and the
        // Zed rows under Z.
        assertArrayEquals(new Object[]{"A", "B", "C", "Z"}, ((SectionIndexer) list.getAdapter()).getSections());

        // the index bar: 20dp wide, 5dp from the right, top and bottom edges; touch its third letter
        float dp = list.getResources().getDisplayMetrics().density;
        // The bar is 20dp wide with its right edge 5dp in, so width − 15dp is its centre line.
        float x = list.getWidth() - 15 * dp;
        // The bar spans the height minus 10dp, split into four letter slots, and 2.5/4 lands in
        // the middle of the third one; at 800px and density 1, y = 5 + 790 × 0.625 = 498.75.
        float y = 5 * dp + (list.getHeight() - 10 * dp) * 2.5f / 4;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Touching C scrolls to the first Carol row, position 5, after Alice, Anna ×2 and bob ×2.
        assertEquals(5, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());

        // the next resume reads again: Anna, gone from the device, leaves both reads
        DeviceContacts.phones.remove(3);
        host.pause().resume();
        TestSupport.idleSdk();
        // 22 minus Anna's two rows gives 20, so a resume replaces the list instead of appending to
        // it.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void searchFiltersByNameOrNumberHighlightingMatchAndClearRestores() {
        IndexFastScrollRecyclerView list = open();
        EditText search = view(R.id.editText);
        View clear = view(R.id.contacts_search_cancel_img);

        // Matching ignores case: "AN" hits only Anna, once for each read, and characters 0–2 of
        // the name are highlighted.
        search.setText("AN");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Anna", text(row(list, 0), R.id.text1));
        assertRed(row(list, 0), R.id.text1, 0, 2);

        // Digits match numbers: only Carol's two numbers contain "0123", and 9–13 covers the last
        // four characters of the 13-character "+442079460123" or "+912079460123", so either row
        // passes.
        search.setText("0123");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Carol", text(row(list, 0), R.id.text1));
        assertRed(row(list, 0), R.id.text2, 9, 13);
        assertEquals(View.VISIBLE, clear.getVisibility());

        // Clearing empties the field, hides the clear button and restores all 22 rows; the rows
        // checked afterwards (Anna at 1, Carol at 5) must no longer carry highlight spans.
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals(0, redSpans(row(list, 1), R.id.text1).length);
        assertEquals(0, redSpans(row(list, 5), R.id.text2).length);
    }

    @Test
    public void favouritesTabListsFavouritesAndDeleteRemovesAllAfterConfirmation() {
        IndexFastScrollRecyclerView list = open();
        // Favourites are stored against the formatted numbers, here bob's 44 form and Carol's 91
        // form.
        new ContactManager().setFavorite("+447700900002", true);
        new ContactManager().setFavorite("+912079460123", true);
        host.pause().resume(); // back from managing favourites: the reads run again and keep them
        TestSupport.idleSdk();
        View delete = view(R.id.iv_delete_favorite);
        TextView empty = view(R.id.textview);

        // The first view with id text2 in the fragment acts as the favourites tab; tapping it
        // switches the list to the favourites, sorted by name.
        view(R.id.text2).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("bob", text(row(list, 0), R.id.text1));
        assertEquals("+912079460123", text(row(list, 1), R.id.text2));
        assertEquals(View.VISIBLE, delete.getVisibility());

        // The first delete is cancelled, so both favourite flags must still be set in SmsDatabase.
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_cancel).performClick();
        assertEquals(2, SmsDatabase.getContactsWhere("contact_name", "contact_isfavorite", 1).getCount());

        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Remove all favourite contacts?", ((TextView) confirm.findViewById(R.id.tv_alert_message)).getText().toString());
        // Confirming clears every favourite flag, empties the list, shows the empty text and hides
        // the delete button.
        confirm.findViewById(R.id.btn_alert_ok).performClick();
        assertEquals(0, SmsDatabase.getContactsWhere("contact_name", "contact_isfavorite", 1).getCount());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No Favorite Contacts", empty.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void appContactsResultRefreshesTheList() {
        IndexFastScrollRecyclerView list = open();
        TestSupport.addContact("30", "Dave", "+15550100030");
        // A success RESULT on this broadcast makes the fragment read again; Dave's "+1" number
        // adds one row, taking 22 to 23.
        SdkClient.broadcast(BroadcastActions.APP_CONTACTS_RESULT, "RESULT", "success");
        TestSupport.idleSdk();
        assertEquals(23, list.getAdapter().getItemCount());
    }

    @Test
    public void addOptionsOpenSystemInsertContactAndManageFavourites() {
        open();
        view(R.id.addfavcontacts).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = options.getListView();
        // The labels are read through the list adapter, not the list's children, so the check does
        // not depend on the dialog's list having been laid out.
        assertEquals("Add To Native Contacts", ((TextView) items.getAdapter().getView(0, null, items)).getText().toString());
        assertEquals("Manage Favourites", ((TextView) items.getAdapter().getView(1, null, items)).getText().toString());

        shadowOf(options).clickOnItem(0);
        Intent insert = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());

        // The dialog is opened again because clicking an item dismisses it.
        view(R.id.addfavcontacts).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(ShowAllContactsFavMultiSelectActivity.class.getName(),
                shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * These decoded bytes serve both as the app profile picture file and as contact 1's system
     * photo.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    @Test
    public void tapOpensDetailsAndPhotosComeFromProfileSystemOrDefault() throws Exception {
        // The path comes from SmsDatabase for the pic id "pic-alice", so the file lands where the
        // fragment looks for Alice's picture.
        File picture = new File(SmsDatabase.getProfilePicPath("pic-alice"));
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(PNG);
        }
        // This is added after setUp because install() clears photos; key "1" is Carol's contact
        // id.
        DeviceContacts.photos.put("1", PNG);
        IndexFastScrollRecyclerView list = open();

        // Row 0 is Alice, and the tap passes her name, formatted number, status, pic id and device
        // contact id "3" to ContactDetailsActivity.
        row(list, 0).performClick();
        Intent details = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Alice", details.getStringExtra("contactName"));
        assertEquals("+15550100001", details.getStringExtra("number"));
        assertEquals("Available", details.getStringExtra("description"));
        assertEquals("pic-alice", details.getStringExtra("picid"));
        assertEquals("3", details.getStringExtra("contactId"));

        // favourites show photos: Alice is an app user, Anna has no photo, Carol a system photo
        for (String number : new String[]{"+15550100001", "+449876543210", "+442079460123"}) {
            new ContactManager().setFavorite(number, true);
        }
        // The favourites sort as Alice, Anna, Carol, which is the order of photos[0..2].
        view(R.id.text2).performClick();
        ImageView[] photos = new ImageView[3];
        for (int i = 0; i < 3; i++) photos[i] = row(list, i).findViewById(R.id.imageView6);
        Object[] loads = new Object[3];
        // This reads the model of the Glide request kept under Glide's view-target tag, which is
        // the source each row asked to load.
        for (int i = 0; i < 3; i++) loads[i] = ReflectionHelpers.getField(photos[i].getTag(R.id.glide_custom_view_target_tag), "model");
        // Alice, as an app user, loads her profile file, while Anna and Carol both load contact
        // URIs by id (4 and 1), so whether a photo exists is only settled when the load runs.
        assertEquals(Uri.fromFile(picture), loads[0]);
        assertEquals(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 4), loads[1]);
        assertEquals(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 1), loads[2]);
        // Loads finish asynchronously, so the test waits until all three views have a drawable
        // before checking them.
        TestSupport.idleMainUntil(() -> Arrays.stream(photos).allMatch(p -> p.getDrawable() != null));
        assertNotEquals(R.drawable.defaultcontact, shadowOf(photos[0].getDrawable()).getCreatedFromResId());
        // Anna's id has no photo row, so the default contact drawable is shown; Carol gets the
        // provider's bytes instead.
        assertEquals(R.drawable.defaultcontact, shadowOf(photos[1].getDrawable()).getCreatedFromResId());
        assertNotEquals(R.drawable.defaultcontact, shadowOf(photos[2].getDrawable()).getCreatedFromResId());
    }
}
