/*
 * Builds a contact screen whose content comes entirely from string resources: up to four phone
 * numbers, an email, a website, an address and a description. onCreate treats an empty resource
 * string as absent. It reveals only the rows and separators that have content and wires each row
 * to dial, compose an email, open a URL or open a map through IntentLauncher. The options menu's
 * add-contact item builds a contacts insert intent from the same resources, filling the primary,
 * secondary and tertiary phone slots in order through nextPhoneKey, nextPhoneTypeKey and
 * phoneTypeFromLabel. onToolbarSwatchReady later tints the row icons with the toolbar colour, and
 * AdLoader.load() runs at the end of onCreate and again from onDelayedAdLoad.
 */
package com.mivorio.dev292981.app278825;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Contact_1622980569_85cade6c72 extends MivorioActivity {
  /**
   * Set in onCreateOptionsMenu to the inflated add-contact item, so it stays null until the menu
   * has been created.
   */
  private MenuItem addContactItem;
  /**
   * -1 means the theme id has not been read yet; onCreate reads it only while the field still
   * holds -1.
   */
  int cacheId = -1;

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Guarded so the theme id is read once per instance even if onCreate runs again on the same
    // object.
    if (cacheId == -1) cacheId = ActivityHelper.getThemeId(this);

    // Set toolbar title.
    setToolbarTitle(R.string.Contact_1622980569_85cade6c72_activity_title);

    // Set heading text via the content heading label element.
    String headingText = getString(R.string.Contact_1622980569_85cade6c72_title);
    // An empty heading resource leaves the heading label untouched; headingText is also reused
    // later as the map location name.
    if (!headingText.equals("")) {
      TextView headingLabel = (TextView) findViewById(R.id.title);
      if (headingLabel != null) {
        headingLabel.setText(headingText);
        headingLabel.setVisibility(View.VISIBLE);
      }
    }

    // Populate all content view elements.
    String phone1 = getString(R.string.Contact_1622980569_85cade6c72_phone1);
    // Each field counts as present only when its resource string is non-empty. These flags decide
    // which rows, phone icons and separators are shown, and whether the separators between
    // sections appear.
    final boolean hasPhone1 = !phone1.equals("");
    String phone2 = getString(R.string.Contact_1622980569_85cade6c72_phone2);
    final boolean hasPhone2 = !phone2.equals("");
    String phone3 = getString(R.string.Contact_1622980569_85cade6c72_phone3);
    final boolean hasPhone3 = !phone3.equals("");
    String phone4 = getString(R.string.Contact_1622980569_85cade6c72_phone4);
    final boolean hasPhone4 = !phone4.equals("");
    String email = getString(R.string.Contact_1622980569_85cade6c72_email);
    final boolean hasEmail = !email.equals("");
    String websiteUrl = getString(R.string.Contact_1622980569_85cade6c72_website_url);
    final boolean hasWebsite = !websiteUrl.equals("");
    String address = getString(R.string.Contact_1622980569_85cade6c72_address_text);
    final boolean hasAddress = !address.equals("");
    String description = getString(R.string.Contact_1622980569_85cade6c72_description);
    final boolean hasDescription = !description.equals("");

    // Display phone number 1.
    if (hasPhone1) {
      // The row is shown only when the layout has phone1Layout; if it is missing, the text, label
      // and dial handler for this number are all skipped.
      RelativeLayout contactPhone1Layout = (RelativeLayout) findViewById(R.id.phone1Layout);
      TextView contactPhone1 = (TextView) findViewById(R.id.phone1);
      TextView contactPhone1Label = (TextView) findViewById(R.id.phone1Label);
      findViewById(R.id.phone1Icon);
      if (contactPhone1Layout != null) {
        contactPhone1Layout.setVisibility(View.VISIBLE);
        if (contactPhone1 != null) {
          contactPhone1.setText(phone1);
        }
        String phone1Label = getString(R.string.Contact_1622980569_85cade6c72_phone1_label);
        if (contactPhone1Label != null) {
          contactPhone1Label.setText(phone1Label);
        }
        // Dial phone 1 when clicked or touched.
        contactPhone1Layout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Dials the number exactly as stored in the resource string; the label is only
            // displayed.
            IntentLauncher.dialPhone(Contact_1622980569_85cade6c72.this, phone1);
          }
        });
      }
    }

    // Display phone number 2.
    if (hasPhone2) {
      RelativeLayout contactPhone2Layout = (RelativeLayout) findViewById(R.id.phone2Layout);
      TextView contactPhone2 = (TextView) findViewById(R.id.phone2);
      TextView contactPhone2Label = (TextView) findViewById(R.id.phone2Label);
      ImageView iconPhone2 = (ImageView) findViewById(R.id.phone2Icon);
      if (contactPhone2Layout != null) {
        contactPhone2Layout.setVisibility(View.VISIBLE);
        if (contactPhone2 != null) {
          contactPhone2.setText(phone2);
        }
        String phone2Label = getString(R.string.Contact_1622980569_85cade6c72_phone2_label);
        if (contactPhone2Label != null) {
          contactPhone2Label.setText(phone2Label);
        }
        if (iconPhone2 != null) {
          // Only the first present number shows the phone icon. For example, with phone 1 empty
          // and phones 2 and 3 set, row 2 shows the icon and row 3 does not, because its check
          // also requires hasPhone2 to be false.
          if (!hasPhone1) {
            // Show phone icon if phone 1 is not visible.
            iconPhone2.setVisibility(View.VISIBLE);
          }
        }
        // Dial phone 2 when clicked or touched.
        contactPhone2Layout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            IntentLauncher.dialPhone(Contact_1622980569_85cade6c72.this, phone2);
          }
        });
      }
    }

    // Display phone number 3.
    if (hasPhone3) {
      RelativeLayout contactPhone3Layout = (RelativeLayout) findViewById(R.id.phone3Layout);
      TextView contactPhone3 = (TextView) findViewById(R.id.phone3);
      TextView contactPhone3Label = (TextView) findViewById(R.id.phone3Label);
      ImageView iconPhone3 = (ImageView) findViewById(R.id.phone3Icon);
      if (contactPhone3Layout != null) {
        contactPhone3Layout.setVisibility(View.VISIBLE);
        if (contactPhone3 != null) {
          contactPhone3.setText(phone3);
        }
        String phone3Label = getString(R.string.Contact_1622980569_85cade6c72_phone3_label);
        if (contactPhone3Label != null) {
          contactPhone3Label.setText(phone3Label);
        }
        if (iconPhone3 != null) {
          // Row 3 shows the icon only when both earlier numbers are absent.
          if (!hasPhone1 && !hasPhone2) {
            // Show phone icon if higher priority phone numbers are not visible.
            iconPhone3.setVisibility(View.VISIBLE);
          }
        }
        // Dial phone 3 when clicked or touched.
        contactPhone3Layout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            IntentLauncher.dialPhone(Contact_1622980569_85cade6c72.this, phone3);
          }
        });
      }
    }

    // Display phone number 4.
    if (hasPhone4) {
      RelativeLayout contactPhone4Layout = (RelativeLayout) findViewById(R.id.phone4Layout);
      TextView contactPhone4 = (TextView) findViewById(R.id.phone4);
      TextView contactPhone4Label = (TextView) findViewById(R.id.phone4Label);
      ImageView iconPhone4 = (ImageView) findViewById(R.id.phone4Icon);
      if (contactPhone4Layout != null) {
        contactPhone4Layout.setVisibility(View.VISIBLE);
        if (contactPhone4 != null) {
          contactPhone4.setText(phone4);
        }
        String phone4Label = getString(R.string.Contact_1622980569_85cade6c72_phone4_label);
        if (contactPhone4Label != null) {
          contactPhone4Label.setText(phone4Label);
        }
        if (iconPhone4 != null) {
          // With only phone 4 set, all three earlier flags are false, so this row carries the
          // icon.
          if (!hasPhone1 && !hasPhone2 && !hasPhone3) {
            // Show phone icon if higher priority phone numbers are not visible.
            iconPhone4.setVisibility(View.VISIBLE);
          }
        }
        // Dial phone 4 when clicked or touched.
        contactPhone4Layout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            IntentLauncher.dialPhone(Contact_1622980569_85cade6c72.this, phone4);
          }
        });
      }
    }

    // The phone separator needs at least one phone and at least one later contact row. For
    // example, phones plus only a description show no separator here, because the description has
    // its own separator.
    if ((hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4) && (hasEmail || hasWebsite || hasAddress)) {
      // Display separator below phone numbers.
      View phoneSeparator = findViewById(R.id.phoneSeparator);
      if (phoneSeparator != null) {
        phoneSeparator.setVisibility(View.VISIBLE);
      }
    }

    // Display email address.
    if (hasEmail) {
      RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.emailLayout);
      TextView contactEmail = (TextView) findViewById(R.id.email);
      findViewById(R.id.emailIcon);
      if (emailLayout != null) {
        emailLayout.setVisibility(View.VISIBLE);
        if (contactEmail != null) {
          contactEmail.setText(email);
        }
        // Compose an email when clicked or touched.
        final String emailAddress = email;
        emailLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Passes empty strings for the two remaining arguments, so only the recipient is
            // prefilled.
            IntentLauncher.sendEmail(Contact_1622980569_85cade6c72.this, emailAddress, "", "");
          }
        });

        // Each section shows a separator below itself only when a later section (website or
        // address) exists, so no separator trails the last visible row.
        if (hasWebsite || hasAddress) {
          // Display separator below email address.
          View separator = findViewById(R.id.emailSeparator);
          if (separator != null) {
            separator.setVisibility(View.VISIBLE);
          }
        }
      }
    }

    // Display website URL.
    if (hasWebsite) {
      RelativeLayout websiteLayout = (RelativeLayout) findViewById(R.id.websiteLayout);
      TextView contactWebsite = (TextView) findViewById(R.id.website);
      findViewById(R.id.websiteIcon);
      if (websiteLayout != null) {
        websiteLayout.setVisibility(View.VISIBLE);
        if (contactWebsite != null) {
          contactWebsite.setText(websiteUrl);
        }
        // Open website when clicked or touched.
        final String url = websiteUrl;
        websiteLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The catch keeps a missing browser from throwing out of the click handler; the user
            // gets a short toast instead.
            try {
              IntentLauncher.openUrl(Contact_1622980569_85cade6c72.this, url);
            } catch (ActivityNotFoundException e) {
              // Display message if there is no app to open a URL.
              Toast.makeText(Contact_1622980569_85cade6c72.this,
                      R.string.no_app_found_to_open_url,
                      Toast.LENGTH_SHORT).show();
            }
          }
        });

        if (hasAddress) {
          // Display separator below website URL.
          View separator = findViewById(R.id.websiteSeparator);
          if (separator != null) {
            separator.setVisibility(View.VISIBLE);
          }
        }
      }
    }

    // Display address.
    if (hasAddress) {
      RelativeLayout addressLayout = (RelativeLayout) findViewById(R.id.addressLayout);
      TextView contactAddress = (TextView) findViewById(R.id.addressText);
      findViewById(R.id.addressIcon);
      if (addressLayout != null) {
        addressLayout.setVisibility(View.VISIBLE);
        if (contactAddress != null) {
          // The address resource is HTML markup: it is rendered here as styled text, while the map
          // and contact paths use its plain-text form.
          contactAddress.setText(Html.fromHtml(address));
        }
        // Show the location on a map when clicked or touched.
        final String originalAddress = address;
        // An optional coordinates resource; when it is non-empty it takes precedence over the
        // address text for the map.
        String coordinates = getString(R.string.Contact_1622980569_85cade6c72_address_coordinates);
        final String coords = coordinates;
        // The heading text names the map location. If the heading is empty, the click handler
        // falls back to the plain-text address.
        final String locationName = headingText;
        addressLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            String name = locationName;
            if (locationName.equals("")) name = Html.fromHtml(originalAddress).toString();
            // With coordinates set, the map opens at them; otherwise it opens by searching for the
            // plain-text address.
            if (!coords.equals("")) {
              IntentLauncher.openMapAtCoordinates(Contact_1622980569_85cade6c72.this, coords, name);
            } else {
              IntentLauncher.openMapAtAddress(Contact_1622980569_85cade6c72.this, Html.fromHtml(originalAddress).toString(), name);
            }
          }
        });
      }
    }

    // Display description.
    if (hasDescription) {
      TextView descriptionLabel = (TextView) findViewById(R.id.description);
      View contentSeparator = findViewById(R.id.descriptionSeparator);
      // The separator above the description appears only if at least one other content row is
      // shown, so a description-only screen starts without a rule.
      if ((hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4 || hasEmail || hasWebsite || hasAddress) && contentSeparator != null) {
        // Display separator above description.
        contentSeparator.setVisibility(View.VISIBLE);
      }
      if (descriptionLabel != null) {
        descriptionLabel.setVisibility(View.VISIBLE);
        // The description is also HTML markup and is rendered through Html.fromHtml.
        descriptionLabel.setText(Html.fromHtml(description));
      }
    }

    // Load the content ad.
    findViewById(R.id.contentAdLayout);
    // AdLoader.load() is also called from onDelayedAdLoad.
    AdLoader.load();
  }

  @Override
  public String[] getParentClassNamesArray() { return getResources().getStringArray(R.array.activity_000_classes); }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.contact_us_options_menu, menu);
    // Keeps a reference to the add-contact item after inflation; the superclass result decides
    // whether the menu is shown.
    this.addContactItem = menu.findItem(R.id.add_contact);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      // Builds an insert intent for the contacts app, prefilled with the same resource values the
      // screen displays.
      case R.id.add_contact:
        // Add contact.
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
        // The activity title is used as both the contact name and the company; if it is empty,
        // neither is set.
        String contactName = getString(R.string.Contact_1622980569_85cade6c72_activity_title);
        if (!contactName.equals("")) {
          intent.putExtra(ContactsContract.Intents.Insert.NAME, contactName);
          intent.putExtra(ContactsContract.Intents.Insert.COMPANY, contactName);
        }

        // Empty keys mean no phone slot is used yet. Each present number advances both keys
        // together, so the slots stay gap-free: phones 1 and 3 set give PHONE and SECONDARY_PHONE.
        String lastPhoneKey = "";
        String lastPhoneTypeKey = "";

        // Counts the numbers added from phones 1 to 3. The insert intent has only three phone
        // slots.
        int entryCount = 0;
        String phoneNumber = getString(R.string.Contact_1622980569_85cade6c72_phone1);
        if (!phoneNumber.equals("")) {
          String label = getString(R.string.Contact_1622980569_85cade6c72_phone1_label);
          lastPhoneKey = nextPhoneKey(lastPhoneKey);
          lastPhoneTypeKey = nextPhoneTypeKey(lastPhoneTypeKey);
          intent.putExtra(lastPhoneKey, phoneNumber);
          // TYPE_CUSTOM means the label matched none of the known labels, so the label text
          // itself is sent as a custom type.
          int phoneType = phoneTypeFromLabel(label);
          if (phoneType != ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
            intent.putExtra(lastPhoneTypeKey, phoneType);
          } else {
            intent.putExtra(lastPhoneTypeKey, label);
          }
          entryCount++;
        }
        phoneNumber = getString(R.string.Contact_1622980569_85cade6c72_phone2);
        if (!phoneNumber.equals("")) {
          String label = getString(R.string.Contact_1622980569_85cade6c72_phone2_label);
          lastPhoneKey = nextPhoneKey(lastPhoneKey);
          lastPhoneTypeKey = nextPhoneTypeKey(lastPhoneTypeKey);
          intent.putExtra(lastPhoneKey, phoneNumber);
          int phoneType = phoneTypeFromLabel(label);
          if (phoneType != ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
            intent.putExtra(lastPhoneTypeKey, phoneType);
          } else {
            intent.putExtra(lastPhoneTypeKey, label);
          }
          entryCount++;
        }

        phoneNumber = getString(R.string.Contact_1622980569_85cade6c72_phone3);
        if (!phoneNumber.equals("")) {
          String label = getString(R.string.Contact_1622980569_85cade6c72_phone3_label);
          lastPhoneKey = nextPhoneKey(lastPhoneKey);
          lastPhoneTypeKey = nextPhoneTypeKey(lastPhoneTypeKey);
          intent.putExtra(lastPhoneKey, phoneNumber);
          int phoneType = phoneTypeFromLabel(label);
          if (phoneType != ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
            intent.putExtra(lastPhoneTypeKey, phoneType);
          } else {
            intent.putExtra(lastPhoneTypeKey, label);
          }
          entryCount++;
        }

        // With three numbers already added, phone 4 is skipped. Otherwise nextPhoneKey would
        // return TERTIARY_PHONE again and overwrite phone 3.
        if (entryCount < 3) {
          // Add phone 4 as long as there is room.
          phoneNumber = getString(R.string.Contact_1622980569_85cade6c72_phone4);
          if (!phoneNumber.equals("")) {
            String label = getString(R.string.Contact_1622980569_85cade6c72_phone4_label);
            lastPhoneKey = nextPhoneKey(lastPhoneKey);
            lastPhoneTypeKey = nextPhoneTypeKey(lastPhoneTypeKey);
            intent.putExtra(lastPhoneKey, phoneNumber);
            int phoneType = phoneTypeFromLabel(label);
            if (phoneType != ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
              intent.putExtra(lastPhoneTypeKey, phoneType);
            } else {
              intent.putExtra(lastPhoneTypeKey, label);
            }
          }
        }

        String email = getString(R.string.Contact_1622980569_85cade6c72_email);
        if (!email.equals("")) {
          intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
          // The email is always filed as a work address.
          intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        }

        String address = getString(R.string.Contact_1622980569_85cade6c72_address_text);
        if (!address.equals("")) {
          // The HTML address is reduced to plain text before it goes into the postal field.
          intent.putExtra(ContactsContract.Intents.Insert.POSTAL, Html.fromHtml(address).toString());
          intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        }

        try {
          // If no app can handle the insert intent, a toast is shown instead of letting the
          // exception escape.
          startActivity(intent);
        } catch (ActivityNotFoundException e) {
          // Display message if there is no app to open contacts.
          Toast.makeText(Contact_1622980569_85cade6c72.this, R.string.contacts_app_not_available,
                  Toast.LENGTH_SHORT).show();
        }
        // Returning true marks the item as handled; other items fall through to the superclass.
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Steps through the phone slots: "" gives PHONE, then SECONDARY_PHONE, then TERTIARY_PHONE. From
   * TERTIARY_PHONE, or any other key, it stays on TERTIARY_PHONE.
   */
  private static String nextPhoneKey(String phoneKey) {
    if (phoneKey.equals("")) return ContactsContract.Intents.Insert.PHONE;
    else if (phoneKey.equals(ContactsContract.Intents.Insert.PHONE)) return ContactsContract.Intents.Insert.SECONDARY_PHONE;
    else if (phoneKey.equals(ContactsContract.Intents.Insert.SECONDARY_PHONE)) return ContactsContract.Intents.Insert.TERTIARY_PHONE;
    else return ContactsContract.Intents.Insert.TERTIARY_PHONE;
  }

  /**
   * Mirrors nextPhoneKey for the type keys; both are advanced together, so each number and its
   * type share a slot.
   */
  private static String nextPhoneTypeKey(String phoneTypeKey) {
    if (phoneTypeKey.equals("")) return ContactsContract.Intents.Insert.PHONE_TYPE;
    else if (phoneTypeKey.equals(ContactsContract.Intents.Insert.PHONE_TYPE)) return ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE;
    else if (phoneTypeKey.equals(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE)) return ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE;
    else return ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE;
  }

  /**
   * Maps a label string to a Phone type constant by exact, case-sensitive comparison with the
   * app's label resources. An empty label counts as work. Any other text returns TYPE_CUSTOM, which
   * callers treat as a custom label.
   */
  private int phoneTypeFromLabel(String typeStr) {
    // Labels are compared in order (work, home, mobile, fax); if two label resources hold the same
    // text, the earlier branch wins.
    int phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
    if (typeStr.equals(getString(R.string.contact_us_phone_label_work))) {
      phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
    } else if (typeStr.equals(getString(R.string.contact_us_phone_label_home))) {
      phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
    } else if (typeStr.equals(getString(R.string.contact_us_phone_label_mobile))) {
      phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
    } else if (typeStr.equals(getString(R.string.contact_us_phone_label_fax))) {
      // The fax label maps to the work fax type, not the home one.
      phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
    } else if (typeStr.equals("")) {
      phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
    } else {
      phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM;
    }
    return phoneType;
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    // Analytics reports the same title resource used for the toolbar and the contact name.
    return getString(R.string.Contact_1622980569_85cade6c72_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Contact";
  }

  @Override
  protected void setContentView() {
    // Inflates the contact layout whose view ids onCreate and onToolbarSwatchReady look up.
    setContentView(R.layout.contact_us_main);
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  /**
   * Shared by every instance of this activity; isParentReachable asks it whether the "material"
   * feature is enabled for this context.
   */
  private static MivorioActivity.FeatureChecker materialTheme = new MivorioActivity.FeatureChecker();

  @Override
  protected boolean isParentReachable() {
    return materialTheme.isEnabled(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  private int lastIndex = -1;

  /**
   * These lifecycle overrides only delegate to the superclass.
   */
  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    findViewById(R.id.contentAdLayout);
    // Repeats the ad load when the superclass signals a delayed load.
    AdLoader.load();
  }

  @Override
  protected void onToolbarSwatchReady(int rgb, int titleTextColor) {
    // If no swatch color was found, just return.
    if (rgb == 0) return;

    // Colorize contact icons with toolbar color.
    ImageView phone1Icon = (ImageView) findViewById(R.id.phone1Icon);
    // SRC_IN keeps each icon's shape and replaces its colour with rgb. Icons are tinted whether or
    // not their rows are visible, and any icon missing from the layout is skipped.
    if (phone1Icon != null) {
      phone1Icon.setColorFilter(rgb, PorterDuff.Mode.SRC_IN);
    }
    ImageView phone2Icon = (ImageView) findViewById(R.id.phone2Icon);
    if (phone2Icon != null) {
      phone2Icon.setColorFilter(rgb, PorterDuff.Mode.SRC_IN);
    }
    ImageView phone3Icon = (ImageView) findViewById(R.id.phone3Icon);
    if (phone3Icon != null) {
      phone3Icon.setColorFilter(rgb, PorterDuff.Mode.SRC_IN);
    }
    ImageView phone4Icon = (ImageView) findViewById(R.id.phone4Icon);
    if (phone4Icon != null) {
      phone4Icon.setColorFilter(rgb, PorterDuff.Mode.SRC_IN);
    }
    ImageView emailIcon = (ImageView) findViewById(R.id.emailIcon);
    if (emailIcon != null) {
      emailIcon.setColorFilter(rgb, PorterDuff.Mode.SRC_IN);
    }
    ImageView websiteIcon = (ImageView) findViewById(R.id.websiteIcon);
    if (websiteIcon != null) {
      websiteIcon.setColorFilter(rgb, PorterDuff.Mode.SRC_IN);
    }
    ImageView addressIcon = (ImageView) findViewById(R.id.addressIcon);
    if (addressIcon != null) {
      addressIcon.setColorFilter(rgb, PorterDuff.Mode.SRC_IN);
    }
  }
}
