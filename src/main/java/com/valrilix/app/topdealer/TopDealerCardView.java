/*
 * Compound view that inflates a top-dealer card into itself. Its setters fill in the name,
 * member-since, RERA, localities, photo, phone rows, property counts and video sections. Each text
 * setter makes its view visible only for non-blank input and otherwise leaves the view as the
 * layout inflated it. The property-count and video setters instead hide their whole section for
 * empty input. The constructor runs initViews before any setter can be called, which every setter
 * relies on because each one reads the cached view fields; clicks go to the listener arguments.
 */
package com.valrilix.app.topdealer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.valrilix.app.R;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

public class TopDealerCardView extends FrameLayout {

  /**
   * View references that initViews fills in; they stay null until it runs.
   */
  TextView sinceText = null;
  TextView reraText = null;

  TextView localitiesText = null;
  TextView expertLabel = null;
  TextView nameText = null;
  ImageView photo = null;
  LinearLayout phoneContainer = null;
  TextView riText;
  TextView aboutText;
  TextView listedPropertiesText = null;
  ImageView videoThumbnail;
  TextView verifiedPropertiesText = null;
  ImageView profileBackground;

  /**
   * This two-argument form is the constructor that layout inflation calls, so the card can be
   * declared in XML.
   */
  public TopDealerCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  /**
   * Inflates with attachToRoot false and then adds the row explicitly at the end, so rows appear
   * in call order. The click handler captures this row's number, sequence and type.
   */
  private void addPhoneNumberView(ViewGroup container, String phoneNumber, int sequence, PhoneType phoneType, CallListener callListener) {
    View phoneNumberView = LayoutInflater.from(getContext()).inflate(R.layout.layout_call_dealer_item, container, false);

    AppUtils.setTextOnView(phoneNumberView, R.id.tv_seller_number, phoneNumber);

      // Any type other than MOBILE gets the work label, so LANDLINE shows R.string.lbl_work.
      AppUtils.setTextOnView(phoneNumberView, R.id.tv_seller_phone_type, getContext().getString(phoneType == PhoneType.MOBILE ? R.string.lbl_mobile : R.string.lbl_work));
      View callButton = phoneNumberView.findViewById(R.id.btn_call_dealer);
      callButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          callListener.onCall(sequence, phoneNumber, phoneType);
        }
      });

    container.addView(phoneNumberView);
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.layout_top_dealer_card, this, true);
    nameText = findViewById(R.id.tv_top_dealer_name);
    sinceText = findViewById(R.id.tv_top_dealer_since);
    reraText = findViewById(R.id.tv_top_dealer_rera_id);
    expertLabel = findViewById(R.id.tv_top_dealer_expert_label);
    localitiesText = findViewById(R.id.textViewTopThreeLocalities);
    listedPropertiesText = findViewById(R.id.textViewTopDealerListedProperties);
    verifiedPropertiesText = findViewById(R.id.textViewTopDealerVerifiedProperties);
    photo = findViewById(R.id.img_top_dealer);
    phoneContainer = findViewById(R.id.ll_phone_number_container);
    riText = findViewById(R.id.textViewTopDealerRi);
    aboutText = findViewById(R.id.tv_top_dealer_about);
    videoThumbnail = findViewById(R.id.videoThumbnail);
    profileBackground = findViewById(R.id.profile_section_bg);
    // The background is set here rather than per dealer, so every card shows the same one before
    // and after any setter runs.
    profileBackground.setImageResource(R.drawable.img_top_dealer_bg);
    // default dealer photo drawable
    photo.setImageResource(R.drawable.ic_top_dealer_placeholder);
  }

  /**
   * Appends one row per number with 0-based sequence indexes, and every row is typed MOBILE; for
   * example, a list of two numbers yields rows with sequences 0 and 1. An empty list leaves the
   * container's visibility untouched.
   */
  public void setPhoneNumbers(List<String> phoneNumbers, CallListener callButtonListener) {
    if (!AppUtils2.isEmptyList(phoneNumbers)) {
      phoneContainer.setVisibility(View.VISIBLE);
      for (int index = 0; index < phoneNumbers.size(); index++) {
        addPhoneNumberView(phoneContainer, phoneNumbers.get(index), index, PhoneType.MOBILE, callButtonListener);
      }
    }
  }

  public void setListedProperties(String topDealerListedProperties, OnClickListener onClickListener) {
    // Only the exact string "0" counts as zero, so "00" still shows the section. The click
    // listener goes on the whole section, not just on the count text.
    if (AppUtils2.isBlankString(topDealerListedProperties) || "0".equalsIgnoreCase(topDealerListedProperties)) {
      findViewById(R.id.topDealerListedPropertySection).setVisibility(View.GONE);
    }
    else {
      listedPropertiesText.setVisibility(View.VISIBLE);
      findViewById(R.id.topDealerListedPropertySection).setOnClickListener(onClickListener);
      listedPropertiesText.setText(topDealerListedProperties);
    }
  }

  public void setVerifiedProperties(String topDealerVerifiedProperties, OnClickListener onClickListener) {
    // Same rule as setListedProperties: a blank value or exactly "0" hides the whole section.
    if (AppUtils2.isBlankString(topDealerVerifiedProperties) || "0".equalsIgnoreCase(topDealerVerifiedProperties)) {
      findViewById(R.id.topDealerVerifiedPropertySection).setVisibility(View.GONE);
    }
    else {
      verifiedPropertiesText.setVisibility(View.VISIBLE);
      verifiedPropertiesText.setText(topDealerVerifiedProperties);
      findViewById(R.id.topDealerVerifiedPropertySection).setOnClickListener(onClickListener);
    }
  }

  /**
   * The parameter videoThumbnail is the image URL and shadows the ImageView field, which is why
   * this.videoThumbnail is used below. The listener may be null because it is checked at click
   * time, and videoUrl is passed through unchanged.
   */
  public void setVideo(String videoThumbnail, final VideoClickListener listener, final String videoUrl) {
    if (AppUtils2.isBlankString(videoThumbnail)) {
      hideVideo();
    }
    else {
      View videoSection = findViewById(R.id.topDealerVideoSection);
      videoSection.setVisibility(View.VISIBLE);
      // Clipping to the outline lets the view's outline shape trim the edges of the loaded image.
      this.videoThumbnail.setClipToOutline(true);

      final com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
          .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
              new RoundedCorners(getResources().getDimensionPixelOffset(R.dimen.extra_small_even)));

      com.bumptech.glide.Glide.with(this).load(videoThumbnail).apply(options).into(this.videoThumbnail);

      videoSection.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onVideoClick(videoUrl);
          }
        }
      });
    }
  }

  public void setDealerName(CharSequence name) {
    if (!AppUtils2.isBlankText(name)) {
      nameText.setVisibility(View.VISIBLE);
      nameText.setText(name);
    }
  }

  /**
   * The date is inserted as the argument of R.string.lbl_member_since rather than shown raw.
   */
  public void setDealerSince(CharSequence date) {
    if (!AppUtils2.isBlankText(date)) {
      sinceText.setVisibility(View.VISIBLE);
      sinceText.setText(getContext().getString(R.string.lbl_member_since, date));
    }
  }

  public void setReraDetail(String reraId) {
    if (!AppUtils2.isBlankString(reraId)) {
      reraText.setVisibility(View.VISIBLE);
      reraText.setText(getContext().getString(R.string.text_rera_id_placeholder, reraId));
    }
  }

  /**
   * Splits on commas, trims each part and rejoins the parts with ", "; for example, "A ,B,  C"
   * becomes "A, B, C". String.split drops trailing empty parts, so "A,B," gives "A, B", while
   * "A,,B" keeps an empty middle part and gives "A, , B".
   */
  public void setTopDealerExpertLocalities(String localities) {
    if (!AppUtils2.isBlankString(localities)) {
      expertLabel.setVisibility(View.VISIBLE);
      final String[] parts = localities.split(",");
      final int length = parts.length;
      // The argument is only an initial capacity equal to the number of parts, not a length limit.
      StringBuilder builder = new StringBuilder(length);
      for (int index = 0; index < length; ++index) {
        builder.append(parts[index].trim());
        if (index < length - 1) {
          builder.append(", ");
        }
      }
      localitiesText.setVisibility(View.VISIBLE);
      localitiesText.setText(builder.toString());
    }
  }

  /**
   * Unlike setVideo, this method does no blank check: the URL goes straight to Glide, with the
   * placeholder used while loading and on error.
   */
  public void setTopDealerPhoto(String photoUrl) {
    com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
            new RoundedCorners(getContext().getResources().getDimensionPixelOffset(R.dimen.extra_small_even)))
        .error(R.drawable.ic_top_dealer_placeholder)
        .placeholder(R.drawable.ic_top_dealer_placeholder);

    com.bumptech.glide.Glide.with(getContext()).load(photoUrl).apply(options).into(photo);
  }

  public void setTopDealerRi(String ri) {
    if (!AppUtils2.isBlankString(ri)) {
      riText.setVisibility(View.VISIBLE);
      riText.setText(ri);
    }
  }

  /**
   * GONE removes the about text from the layout, and nothing in this class shows it again.
   */
  public void hideAbout() {
    aboutText.setVisibility(View.GONE);
  }

  public void hideVideo() {
    findViewById(R.id.topDealerVideoSection).setVisibility(View.GONE);
  }

  public interface CallListener {
    void onCall(int sequence, String phoneNumber, PhoneType phoneType);
  }

  public enum PhoneType {
    MOBILE, LANDLINE
  }

  public interface VideoClickListener {
    void onVideoClick(String videoUrl);
  }
}
