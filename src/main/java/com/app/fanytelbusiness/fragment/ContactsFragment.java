/*
 * Shows the app's contacts in an indexed, fast-scrolling list with two tabs, all contacts and
 * favourites, chosen by the shared filterMode, plus a search box that narrows either tab. Each
 * view change picks one of four SmsDatabase queries from the search text and filterMode and hands
 * that cursor to the sectioned adapter. refreshContactList then calls
 * handleAction("updatenologtext") to show or hide the empty label. While the fragment is resumed,
 * a local broadcast receiver turns contact, image, recents and chat reload events into list
 * refreshes, and onPause removes it. Several fields are static so the static openContactDetails
 * can rebuild the same query for a tapped position and open the details screen through
 * hostActivity, which onAttach must set first.
 */
package com.app.fanytelbusiness.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.activity.AddContactActivity;
import com.app.fanytelbusiness.activity.ContactDetailsActivity;
import com.app.fanytelbusiness.activity.ShowAllContactsFavMultiSelectActivity;
import com.app.fanytelbusiness.adapter.OptionsAdapter;
import com.app.fanytelbusiness.adapter.SectionedContactsAdapter;
import com.app.fanytelbusiness.utils.AppLogger;
import com.app.fanytelbusiness.utils.AppUtils;
import com.app.fanytelbusiness.utils.PrefHelper;

import sdk.calling.constants.ActionType;
import sdk.calling.constants.BroadcastActions;
import sdk.calling.core.ContactManager;
import sdk.calling.core.SmsDatabase;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;

public class ContactsFragment extends Fragment {

    public static boolean hasPendingUpdate;

    /**
     * Static so the static openContactDetails and hideKeyboard paths can read the current query
     * without a fragment instance; it is rebound to the new view on each onViewCreated.
     */
    public static EditText searchEditText;
    /**
     * Selects the list shown: 0 means all contacts and 1 means favourites only. It is static, so
     * the chosen tab carries over to a new fragment instance and is read by openContactDetails.
     */
    public static int filterMode = 0;
    /**
     * Holds the open confirmation dialog; both buttons dismiss it and set this back to null.
     */
    public static Dialog confirmDialog;
    ImageView addFavButton, deleteFavButton;
    TextView emptyText, allContactsTab, favoritesTab;
    View allContactsIndicator, favoritesIndicator;
    IndexFastScrollRecyclerView contactsList;
    ContactManager contactManager = new ContactManager();
    SectionedContactsAdapter contactsAdapter;
    /**
     * Replaced with a fresh instance on every onResume before registration, so onPause unregisters
     * whichever instance was registered last.
     */
    ContactsReceiver contactsReceiver = new ContactsReceiver();
    /**
     * Host activity captured in onAttach and used as the Context for queries, adapters, broadcasts
     * and starting activities, including from the static methods.
     */
    static FragmentActivity hostActivity;
    private ImageView searchCancelImage;
    /**
     * When true, the next onResume keeps the current search text and list instead of clearing and
     * reloading, then resets the flag so only one resume is skipped.
     */
    private static boolean skipNextResume = false;

    /**
     * Opens the details screen for the row at adapter position p by rerunning the same query the
     * list shows, chosen from the search text and filterMode, so p lands on the same row. The
     * which argument only matters on the favourites tab: there, details open only for which 0 or
     * 2. For example, filterMode 1 with which 1 opens nothing but still closes the cursor and
     * hides the keyboard.
     */
    public static void openContactDetails(int p, int which) {

        Cursor cursor = null;
        try {
            String status = "";
            String sSelection = searchEditText.getText().toString();
            // Four query choices, matching refreshContactList: empty text gives all contacts or
            // all favourites, and non-empty text gives a name search across all contacts or across
            // favourites only, each sorted by contact_name.
            if (sSelection.equals(""))
                if (filterMode == 0)
                    cursor = SmsDatabase.getAllContacts("contact_name");
                else
                    cursor = SmsDatabase.getContactsWhere("contact_name", "contact_isfavorite", 1);
            else {
                if (filterMode == 0)
                    cursor = SmsDatabase.searchContacts(sSelection, "contact_name");
                else
                    cursor = SmsDatabase.searchFavoriteContacts(sSelection, "contact_name");

            }
            // Positions the freshly queried cursor at the tapped row; the number read next is also
            // the key for the app-contact lookup.
            cursor.moveToPosition(p);
            String number;
            number = cursor.getString(cursor.getColumnIndexOrThrow("contact_number"));
            // On the all-contacts tab every tap opens details; on the favourites tab only the
            // which values 0 and 2 do.
            if (filterMode == 0 || which == 0 || which == 2) {
                String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                String contactName = cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
                String bgimage = "";
                // Looks up the number in the app-contact table for presence text and profile
                // picture id. Only the first match is read, and with no match both extras stay
                // empty strings.
                Cursor c = SmsDatabase.getAppContactByColumn("allsmobilenumber", number);
                if (c.moveToNext()) {
                    status = c.getString(c.getColumnIndexOrThrow("allsPresenceStatusMsg"));
                    bgimage = c.getString(c.getColumnIndexOrThrow("allsProfilePicId"));
                }
                c.close();
                Intent intent = new Intent(hostActivity, ContactDetailsActivity.class);
                Log.i("C", "Conatct number " + number);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("contactName", contactName);
                intent.putExtra("number", number);
                intent.putExtra("description", status);
                intent.putExtra("picid", bgimage);
                // The contact id goes under a key read from a string resource, so the receiving
                // screen must use the same resource name.
                intent.putExtra(hostActivity.getString(R.string.chat_screen_intent_contact_id), contactId);
                hostActivity.startActivity(intent);
            }
            cursor.close();
            hideKeyboard();
        } catch (Exception e) {
            AppUtils.logException(e);
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Hides the soft keyboard using the search box's window token, drops focus, then empties the
     * text. Emptying the text also runs the search TextWatcher, which reloads the list.
     */
    private void clearSearch() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getApplicationWindowToken(), 0);
        searchEditText.clearFocus();
        searchEditText.setText("");
    }

    /**
     * Hides the keyboard for whatever view currently has focus in the host activity; with no
     * focused view it does nothing, and errors are ignored.
     */
    private static void hideKeyboard() {
        try {
            View view = hostActivity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Prepares the indexed list: a vertical linear layout, default item animations, nested
     * scrolling off, and index bar colours, then attaches the adapter. Errors are only printed.
     */
    private void setupRecyclerView(SectionedContactsAdapter adapter) {
        try {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(hostActivity);
            contactsList.setNestedScrollingEnabled(false);
            contactsList.setLayoutManager(mLayoutManager);
            contactsList.setItemAnimator(new DefaultItemAnimator());
            contactsList.setIndexBarColor(R.color.white);
            contactsList.setIndexBarStrokeVisibility(false);
            contactsList.setIndexBarTextColor(R.color.colorPrimary);
            contactsList.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers one receiver for six local broadcast actions, reloads the list unless
     * skipNextResume is set, starts contact syncs for the user's country code, and then syncs the
     * delete button with the favourites count.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // A new receiver instance is created on each resume, and onPause unregisters this same
            // instance.
            contactsReceiver = new ContactsReceiver();
            IntentFilter cRequestedFilter = new IntentFilter(BroadcastActions.CONTACTS_REQUESTED);
            IntentFilter cFilter = new IntentFilter(BroadcastActions.APP_CONTACTS_RESULT);
            IntentFilter imagesdbupdated = new IntentFilter(BroadcastActions.IMAGES_DB_UPDATED);
            IntentFilter contactsupdated = new IntentFilter(BroadcastActions.CONTACTS_UPDATED);
            IntentFilter recentsreloaded = new IntentFilter(BroadcastActions.RECENTS_RELOADED);
            IntentFilter chatsreloaded = new IntentFilter(BroadcastActions.CHATS_RELOADED);
            LocalBroadcastManager.getInstance(hostActivity).registerReceiver(contactsReceiver, cRequestedFilter);
            LocalBroadcastManager.getInstance(hostActivity).registerReceiver(contactsReceiver, cFilter);
            LocalBroadcastManager.getInstance(hostActivity).registerReceiver(contactsReceiver, imagesdbupdated);
            LocalBroadcastManager.getInstance(hostActivity).registerReceiver(contactsReceiver, contactsupdated);
            LocalBroadcastManager.getInstance(hostActivity).registerReceiver(contactsReceiver, recentsreloaded);
            LocalBroadcastManager.getInstance(hostActivity).registerReceiver(contactsReceiver, chatsreloaded);
            // Normally the search is cleared and the list reloaded so each return to the screen
            // starts unfiltered.
            if (skipNextResume) {
                skipNextResume = false;
            } else {
                clearSearch();
                refreshContactList();
            }
            Cursor cursor = SmsDatabase.getContactsWhere("contact_name", "contact_isfavorite", 1);
            cursor.close();
            PrefHelper pref = new PrefHelper(hostActivity);
            String localCountryCode = pref.getString("userRegistredCountry");
            // The syncs run only when a registered country code is stored. The "+" is stripped
            // before parsing, so "+44" becomes 44. A value that does not parse throws inside this
            // try and skips both sync calls.
            if (localCountryCode != null) {
                if (null != localCountryCode) {
                    localCountryCode = localCountryCode.replace("+", "");
                }
                contactManager.syncContacts(ActionType.READ, Integer.parseInt(localCountryCode));
                // A second read sync always follows with the fixed code 91, regardless of the
                // stored country.
                contactManager.syncContacts(ActionType.READ, 91);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try above, so it still executes when the sync block fails. On the
        // favourites tab the delete button shows only if at least one favourite exists.
        if (filterMode == 1) {
            Cursor favcursor = SmsDatabase.getContactsWhere("contact_name", "contact_isfavorite", 1);
            if (favcursor.getCount() > 0)
                deleteFavButton.setVisibility(View.VISIBLE);
            else
                deleteFavButton.setVisibility(View.GONE);
            favcursor.close();
        }
    }

    /**
     * Rebuilds the visible list from the current search text and filterMode. The adapter is
     * created here only if onViewCreated has not made one. Each call swaps a new cursor into the
     * adapter and then updates the empty label.
     */
    public void refreshContactList() {
        try {
            // Lazy creation also sets the tab text colours: white marks the selected tab and
            // contacts_select_color the other one.
            if (contactsAdapter == null) {
                if (filterMode == 0) {
                    contactsAdapter = new SectionedContactsAdapter(hostActivity, SmsDatabase.getAllContacts("contact_name"));
                    setupRecyclerView(contactsAdapter);
                    allContactsTab.setTextColor(getResources().getColor(R.color.white));
                    favoritesTab.setTextColor(getResources().getColor(R.color.contacts_select_color));
                } else {
                    contactsAdapter = new SectionedContactsAdapter(hostActivity, SmsDatabase.getContactsWhere("contact_name", "contact_isfavorite", 1));
                    setupRecyclerView(contactsAdapter);
                    allContactsTab.setTextColor(getResources().getColor(R.color.contacts_select_color));
                    favoritesTab.setTextColor(getResources().getColor(R.color.white));
                }
            }
            // Same four-way choice as openContactDetails. For example, filterMode 1 with text "an"
            // swaps in searchFavoriteContacts("an", "contact_name").
            if (!searchEditText.getText().toString().equals("")) {
                if (filterMode == 0)
                    contactsAdapter.swapCursor(SmsDatabase.searchContacts(searchEditText.getText().toString(), "contact_name"));
                else
                    contactsAdapter.swapCursor(SmsDatabase.searchFavoriteContacts(searchEditText.getText().toString(), "contact_name"));
            } else if (filterMode == 0)
                contactsAdapter.swapCursor(SmsDatabase.getAllContacts("contact_name"));
            else
                contactsAdapter.swapCursor(SmsDatabase.getContactsWhere("contact_name", "contact_isfavorite", 1));
            // Runs after the swap so the empty-label check uses the same query the list now shows.
            handleAction("updatenologtext");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a confirmation dialog that cannot be cancelled. Only a type equal to the
     * call_logs_all_message string sets the delete-all-favourites body and, on OK, clears every
     * favourite; any other type just hides the delete button and closes.
     */
    public void showConfirmDialog(final String type) {
        try {
            confirmDialog = new Dialog(getActivity());
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.setContentView(R.layout.alertdialog_close);
            // Not cancellable, so back or an outside tap cannot close it; only OK or Cancel
            // dismisses it and clears the static reference.
            confirmDialog.setCancelable(false);
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final TextView textView = confirmDialog.findViewById(R.id.tv_alert_title);
            final TextView tv_alert_body = confirmDialog.findViewById(R.id.tv_alert_message);
            textView.setText(getString(R.string.call_logs_confirmation_message));
            if (type != null) {
                if (type.equalsIgnoreCase(getString(R.string.call_logs_all_message)))
                    tv_alert_body.setText(getString(R.string.call_logs_delete_all_fav_contacts));
            }
            Typeface mTextTypefaceMedium = AppUtils.getMediumTypeface(getActivity());
            Typeface mTextTypefaceRegular = AppUtils.getRegularTypeface(getActivity());
            textView.setTypeface(mTextTypefaceMedium);
            tv_alert_body.setTypeface(mTextTypefaceRegular);

            Button Ok = confirmDialog.findViewById(R.id.btn_alert_ok);
            final Button Cancel = confirmDialog.findViewById(R.id.btn_alert_cancel);
            Ok.setTypeface(mTextTypefaceRegular);
            Cancel.setTypeface(mTextTypefaceRegular);
            Ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type != null) {
                        // Walks every favourite and unsets it by number through a new
                        // ContactManager. The list is refreshed after each row, so three
                        // favourites lead to three reloads.
                        if (type.equalsIgnoreCase(getString(R.string.call_logs_all_message))) {
                            // Remove every contact from the favourites
                            Cursor cursor = SmsDatabase.getContactsWhere("contact_name", "contact_isfavorite", 1);
                            System.out.println("cursor.getCount()" + cursor.getCount());
                            while (cursor.moveToNext()) {
                                String contactNumber = cursor.getString(cursor.getColumnIndexOrThrow("contact_number"));
                                ContactManager contactManager = new ContactManager();
                                contactManager.setFavorite(contactNumber, false);
                                refreshContactList();
                            }
                            cursor.close();
                        }
                    }
                    // After OK the button is hidden whatever the type, because favourites are
                    // assumed to be gone.
                    deleteFavButton.setVisibility(View.GONE);
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
            });
            Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
            });
            if (null != confirmDialog) {
                confirmDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a list dialog with two options, shown through OptionsAdapter. It returns true once
     * the dialog is shown, and false if building or showing it throws.
     */
    public boolean showOptionsDialog() {
        try {
            final ArrayList<String> options = new ArrayList<String>();
            AlertDialog.Builder profileOptionsDialogBuilder = new AlertDialog.Builder(getActivity());
            profileOptionsDialogBuilder.setCancelable(true);
            options.clear();
            profileOptionsDialogBuilder.setTitle("Options");
            options.add("Add To Native Contacts");
            options.add("Manage Favourites");
            OptionsAdapter mCallOptionsAdapter = new OptionsAdapter(hostActivity, options);

            profileOptionsDialogBuilder.setAdapter(mCallOptionsAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The tapped index maps straight into the options list, so index 0 is "Add To
                    // Native Contacts" and index 1 is "Manage Favourites"; each branch matches on
                    // the exact string.
                    final String option = options.get(which);
                    AppLogger.logger.info("finalaction:" + option);
                    {
                        if (option.equals("Add To Native Contacts")) {
                            AppLogger.logger.info("Add To Contacts");

                            // ACTION_INSERT on the Contacts content URI opens the system contacts
                            // app's new-contact editor, started for a result with request code
                            // 9199.
                            Intent intent = new Intent(Intent.ACTION_INSERT,
                                    ContactsContract.Contacts.CONTENT_URI);
                            startActivityForResult(intent, 9199);
                        } else if (option.equals("Add To Device Contacts")) {
                            Intent intent = new Intent(hostActivity, AddContactActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            hostActivity.startActivity(intent);
                        } else if (option.equals("Manage Favourites")) {
                            // Opens the multi-select screen where favourites are chosen. The list
                            // here picks up changes on the next onResume or when a contacts
                            // broadcast arrives.
                            Intent intent = new Intent(hostActivity, ShowAllContactsFavMultiSelectActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            hostActivity.startActivity(intent);
                        }
                    }
                }
            });
            profileOptionsDialogBuilder.show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Binds the views, builds the adapter for the stored filterMode, and wires the tab, button and
     * search listeners. Any exception after the view lookups is swallowed, leaving the listeners
     * unset.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.logger.info("onViewCreated:");
        addFavButton = view.findViewById(R.id.addfavcontacts);
        searchEditText = view.findViewById(R.id.editText);
        emptyText = view.findViewById(R.id.textview);
        allContactsTab = view.findViewById(R.id.text1);
        favoritesTab = view.findViewById(R.id.text2);
        searchCancelImage = view.findViewById(R.id.contacts_search_cancel_img);
        deleteFavButton = view.findViewById(R.id.iv_delete_favorite);
        favoritesIndicator = view.findViewById(R.id.view_tv_tringy_contacts);
        allContactsIndicator = view.findViewById(R.id.view_tv_all_contacts);
        contactsList = view.findViewById(R.id.chat_layout);
        // Hidden by default; only the favourites branch below shows it again.
        deleteFavButton.setVisibility(View.GONE);
        try {
            ContentResolver cr = hostActivity.getContentResolver();
            if (filterMode == 0) {
                contactsAdapter = new SectionedContactsAdapter(hostActivity, SmsDatabase.getAllContacts("contact_name"));
                setupRecyclerView(contactsAdapter);
                favoritesIndicator.setVisibility(View.GONE);
                allContactsIndicator.setVisibility(View.VISIBLE);
                deleteFavButton.setVisibility(View.GONE);
                allContactsTab.setTextColor(getResources().getColor(R.color.white));
                favoritesTab.setTextColor(getResources().getColor(R.color.contacts_select_color));
            } else {
                contactsAdapter = new SectionedContactsAdapter(hostActivity, SmsDatabase.getContactsWhere("contact_name", "contact_isfavorite", 1));
                setupRecyclerView(contactsAdapter);
                allContactsIndicator.setVisibility(View.GONE);
                favoritesIndicator.setVisibility(View.VISIBLE);
                deleteFavButton.setVisibility(View.VISIBLE);
                allContactsTab.setTextColor(getResources().getColor(R.color.contacts_select_color));
                favoritesTab.setTextColor(getResources().getColor(R.color.white));
            }

            // Switches to all contacts. With an empty search the cursor is swapped directly.
            // Otherwise the same text is set again so the TextWatcher runs refreshContactList with
            // the new filterMode.
            allContactsTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        filterMode = 0;
                        allContactsIndicator.setVisibility(View.VISIBLE);
                        favoritesIndicator.setVisibility(View.GONE);
                        deleteFavButton.setVisibility(View.GONE);
                        if (searchEditText.getText().toString().equals("")) {
                            contactsAdapter.swapCursor(SmsDatabase.getAllContacts("contact_name"));
                        } else {
                            String sEntered = searchEditText.getText().toString();
                            searchEditText.setText(sEntered);
                        }
                        allContactsTab.setTextColor(getResources().getColor(R.color.white));
                        favoritesTab.setTextColor(getResources().getColor(R.color.contacts_select_color));
                        // The empty check queries all contacts without the search filter, so a
                        // search with no results does not show the label here. This handler
                        // changes only the label's visibility and colour, not its text.
                        Cursor emptycheckcursor = SmsDatabase.getAllContacts("contact_name");
                        if (emptycheckcursor.getCount() == 0) {
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setTextColor(getResources().getColor(R.color.black));
                        } else
                            emptyText.setVisibility(View.GONE);
                        emptycheckcursor.close();
                    } catch (Exception e) {
                    }
                }
            });
            // Switches to favourites, using the same direct swap or re-set-text path as the other
            // tab, then shows or hides the empty label and delete button from the unfiltered
            // favourites count.
            favoritesTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        filterMode = 1;
                        favoritesIndicator.setVisibility(View.VISIBLE);
                        allContactsIndicator.setVisibility(View.GONE);
                        deleteFavButton.setVisibility(View.VISIBLE);
                        if (searchEditText.getText().toString().equals(""))
                            contactsAdapter.swapCursor(SmsDatabase.getContactsWhere("contact_name", "contact_isfavorite", 1));
                        else {
                            String sEntered = searchEditText.getText().toString();
                            searchEditText.setText(sEntered);
                        }
                        allContactsTab.setTextColor(getResources().getColor(R.color.contacts_select_color));
                        favoritesTab.setTextColor(getResources().getColor(R.color.white));
                        Cursor emptycheckcursor = SmsDatabase.getContactsWhere("contact_name", "contact_isfavorite", 1);
                        if (emptycheckcursor.getCount() == 0) {
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText("No Favorite Contacts");
                            deleteFavButton.setVisibility(View.GONE);
                            emptyText.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            emptyText.setVisibility(View.GONE);
                            deleteFavButton.setVisibility(View.VISIBLE);
                        }
                        emptycheckcursor.close();
                    } catch (Exception e) {
                    }
                }
            });
            addFavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOptionsDialog();
                }
            });
            // Asks for confirmation only when at least one favourite exists; with none, a tap does
            // nothing.
            deleteFavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Cursor favcursor = SmsDatabase.getContactsWhere("contact_name", "contact_isfavorite", 1);
                    if (favcursor.getCount() > 0) {
                        showConfirmDialog(getString(R.string.call_logs_all_message));
                    }
                    favcursor.close();
                }
            });

            // Empties the search only when it has text. The TextWatcher then hides this icon and
            // reloads the list.
            searchCancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (searchEditText != null) {
                        if (searchEditText.getText().toString().length() > 0) {
                            searchEditText.setText("");
                        }
                    }
                }
            });

            searchEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                // Every keystroke shows the cancel icon only while there is text, then reloads the
                // list with the new query.
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
                    AppLogger.logger.info("Yes on touch up:"
                            + searchEditText.getText().toString());
                    if (arg0.length() > 0) {
                        searchCancelImage.setVisibility(View.VISIBLE);
                    } else {
                        searchCancelImage.setVisibility(View.GONE);
                    }
                    refreshContactList();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Handles local events by action string. CONTACTS_REQUESTED is ignored; "updatenologtext"
     * recomputes the visible query to toggle the empty label; the five data-change actions reload
     * the list. Unknown actions and all exceptions are silently dropped.
     */
    public void handleAction(String action) {
        try {
            if (action.equals(BroadcastActions.CONTACTS_REQUESTED))
                return;
            else if (action.equals("updatenologtext")) {
                AppLogger.logger.info("updatenologtext");
                Cursor cursor;
                // Reruns the same query the adapter was given, so the empty label reflects search
                // results, not only the tab's total.
                if (!searchEditText.getText().toString().equals("")) {
                    if (filterMode == 0) {
                        cursor = SmsDatabase.searchContacts(searchEditText.getText().toString(), "contact_name");
                    } else {
                        cursor = SmsDatabase.searchFavoriteContacts(searchEditText.getText().toString(), "contact_name");
                    }
                } else if (filterMode == 0)
                    cursor = SmsDatabase.getAllContacts("contact_name");
                else
                    cursor = SmsDatabase.getContactsWhere("contact_name", "contact_isfavorite", 1);
                if (cursor.getCount() <= 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    // The label follows the tab; the delete button hides in the all-contacts view and
                    // under the favourites label.
                    emptyText.setText(filterMode == 1 ? "No Favorite Contacts" : getString(R.string.contacts_empty));
                    // In favourites mode the label was just set to "No Favorite Contacts", so the
                    // button is hidden in both modes whenever the list is empty.
                    if (filterMode == 0 || emptyText.getText().toString().equalsIgnoreCase("No Favorite Contacts")) {
                        deleteFavButton.setVisibility(View.GONE);
                    } else {
                        deleteFavButton.setVisibility(View.VISIBLE);
                    }
                    emptyText.setTextColor(getResources().getColor(R.color.black));
                } else {
                    // INVISIBLE, not GONE, so the label keeps its layout space while hidden.
                    emptyText.setVisibility(View.INVISIBLE);
                }
                cursor.close();
            } else if (action.equals(BroadcastActions.APP_CONTACTS_RESULT) || action.equals(BroadcastActions.CONTACTS_UPDATED)
                    || action.equals(BroadcastActions.IMAGES_DB_UPDATED) || action.equals(BroadcastActions.RECENTS_RELOADED) || action.equals(BroadcastActions.CHATS_RELOADED)) {
                AppLogger.logger.info("isAppContactRessuccess or imagesdbupdated or contactsupdated");
                // refreshContactList already ends with the empty-label update, so that check runs
                // twice here.
                refreshContactList();
                handleAction("updatenologtext");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inner class so it can call handleAction on this fragment instance. It maps each registered
     * broadcast action to the handleAction key of the same name.
     */
    public class ContactsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                AppLogger.logger.info("Yes Something receieved in RecentReceiver in contacts:"
                        + intent.getAction().toString());
                if (intent.getAction().equals(BroadcastActions.CONTACTS_REQUESTED)) {
                    handleAction(BroadcastActions.CONTACTS_REQUESTED);
                } else if (intent.getAction().equals(BroadcastActions.IMAGES_DB_UPDATED)) {
                    handleAction(BroadcastActions.IMAGES_DB_UPDATED);
                } else if (intent.getAction().equals(BroadcastActions.APP_CONTACTS_RESULT)) {
                    // Refreshes only when the RESULT extra is "success". A missing extra makes
                    // result null, and the exception is swallowed, so nothing happens.
                    String result = intent.getStringExtra("RESULT");
                    if (result.equals("success")) {
                        handleAction(BroadcastActions.APP_CONTACTS_RESULT);
                    }
                } else if (intent.getAction().equals(BroadcastActions.CHATS_RELOADED)) {
                    handleAction(BroadcastActions.CHATS_RELOADED);
                } else if (intent.getAction().equals(BroadcastActions.CONTACTS_UPDATED)) {
                    handleAction(BroadcastActions.CONTACTS_UPDATED);
                } else if (intent.getAction().equals(BroadcastActions.RECENTS_RELOADED)) {
                    handleAction(BroadcastActions.RECENTS_RELOADED);
                }
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs for request code 954; other results, including 9199 from the options dialog,
        // just pass to the superclass.
        if (requestCode == 954) {
            AppLogger.logger.info("onActivityResult called here");
        }
    }

    /**
     * Older entry point: on API levels below M it stores the activity for the static members.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            hostActivity = (FragmentActivity) activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Sets the host window's background colour; errors, such as having no activity yet,
            // are ignored.
            getActivity().getWindow().setBackgroundDrawableResource(R.color.background);
        } catch (Exception e) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_contacts, container,
                false);
    }

    /**
     * Removes the receiver registered in onResume so broadcasts stop reaching this fragment while
     * it is paused; failures are ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(contactsReceiver);
        } catch (Exception e) {

        }
    }

}
