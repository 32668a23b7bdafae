/*
 * Runs the card-validation dialog: it builds a form for a card's PAN and other details, checks the
 * input, sends a validate-card request through PaymentSDK and passes the outcome to a
 * caller-supplied callback. The newInstance factories pack the customer id, request options,
 * callback, recurrence flag and optional transaction ref into the fragment arguments, and
 * onCreateDialog reads them back into inherited fields before building the view. As the PAN is
 * typed, a watcher guesses the card type, swaps the icon and one of two input groups, and inserts
 * '-' after every four digits. The same flag that picks the input group later picks which fields
 * are validated and sent. A non-empty response code routes the flow to an OTP fragment, to a
 * full-screen web-view authentication followed by an authorize-card call, or to an error. The
 * fragment also listens for location fixes and attaches the latest one to the request.
 */
package com.dalverel.sdk.payment.android.inapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverel.sdk.android.R;
import com.dalverel.sdk.exception.IswException;
import com.dalverel.sdk.model.RequestOptions;
import com.dalverel.sdk.payment.IswCallback;
import com.dalverel.sdk.payment.android.AuthorizeWebView;
import com.dalverel.sdk.payment.android.PaymentSDK;
import com.dalverel.sdk.payment.android.callback.ValidateCardOtpCallback;
import com.dalverel.sdk.payment.android.util.Util;
import com.dalverel.sdk.payment.android.util.Validation;
import com.dalverel.sdk.payment.model.AuthorizeCardRequest;
import com.dalverel.sdk.payment.model.AuthorizeCardResponse;
import com.dalverel.sdk.payment.model.Card;
import com.dalverel.sdk.payment.model.PurchaseResponse;
import com.dalverel.sdk.payment.model.ValidateCardRequest;
import com.dalverel.sdk.payment.model.ValidateCardResponse;
import com.dalverel.sdk.util.Assert;
import com.dalverel.sdk.util.RandomString;
import com.dalverel.sdk.util.StringUtils;
import com.iovation.mobile.android.DevicePrint;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment registers itself as the LocationListener, so onLocationChanged fills deviceLocation
 * while the dialog is open.
 */
public final class ValidateCardFragment extends CardFragment implements LocationListener {
    /**
     * Assigned in handleCardinal each time an authentication page is shown, so it holds the most
     * recent AuthorizeWebView.
     */
    protected WebView webView;
    private static final char separator = '-';
    /**
     * True when the Verve/MasterCard input group is attached; false for the other group or when
     * none is attached. The click handler reads this flag to decide which expiry, CVV and PIN
     * fields to validate and send.
     */
    private boolean isVerveOrMCShowing;
    /**
     * Tracks whether either input group is currently a child of the dynamic layout, so the watcher
     * never adds a group twice or removes one that is absent.
     */
    private boolean isViewGroupAdded;
    private Drawable mCurrentDrawable;
    /**
     * Built as "longitude|latitude" by onLocationChanged; it stays null until the first fix, and
     * the request then goes out without a location.
     */
    private String deviceLocation;

    @SuppressWarnings("unused")
    protected static ValidateCardFragment newInstance(String customerId,
                                                      String transactionRef,
                                                      RequestOptions options,
                                                      IswCallback<AuthorizeCardResponse> callback,
                                                      boolean isRecurrent) {
        // Only this factory requires a transaction ref; the other one omits it, and the click
        // handler then generates one.
        Assert.hasText(transactionRef, "TransactionRef cannot be empty");

        // Shared validation and argument packing comes first; the ref is added under the key that
        // onCreateDialog reads back.
        Bundle args = getBundle(customerId, options, callback, isRecurrent);
        args.putString("transactionRef", transactionRef);

        ValidateCardFragment fragment = new ValidateCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unused")
    protected static ValidateCardFragment newInstance(String customerId,
                                                      RequestOptions options,
                                                      IswCallback<AuthorizeCardResponse> callback,
                                                      boolean isRecurrent) {
        // No "transactionRef" key is stored here, so args.getString returns null in onCreateDialog
        // and a random 12-digit ref is used per request.
        Bundle args = getBundle(customerId, options, callback, isRecurrent);

        ValidateCardFragment fragment = new ValidateCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    private static Bundle getBundle(String customerId,
                                    RequestOptions options,
                                    IswCallback<AuthorizeCardResponse> callback,
                                    boolean isRecurrent) {
        // Passing null fails this assertion for any callback whose class name contains '$'
        // (anonymous or nested classes). Only top-level callback classes get through.
        if (callback.getClass().getName().contains("$"))
            Assert.notNull(null, "You must pass in a concrete callback not an anonymous callback");

        // These checks run after the class-name check, so a nested callback is rejected before its
        // null-ness is tested.
        Assert.hasText(customerId, "CustomerId cannot be empty");
        Assert.notNull(options, "Request Options cannot be null");
        Assert.notNull(callback, "Callback cannot be null");

        Bundle args = new Bundle();
        args.putString("customerId", customerId);
        args.putSerializable("options", options);
        // The callback travels inside the arguments Bundle as a Serializable, which is why its
        // type has to be storable there.
        args.putSerializable("callback", callback);
        args.putBoolean("isRecurrent", isRecurrent);

        return args;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // All state comes from the arguments rather than constructor fields, so a fragment
        // recreated by the system gets the same values.
        final Bundle args = getArguments();
        customerId = args.getString("customerId");
        options = (RequestOptions) args.getSerializable("options");
        callback = (IswCallback<AuthorizeCardResponse>) args.getSerializable("callback");
        transactionRef = args.getString("transactionRef");
        isRecurrent = args.getBoolean("isRecurrent");


        LocationManager locationManager = (LocationManager)
                getActivity().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // Passing true asks only for enabled providers, so provider is null when location is off
        // and no updates are requested.
        String provider = locationManager.getBestProvider(criteria, true);
        // Both fine and coarse permissions must already be granted; this code never asks for them.
        if (provider != null &&
             ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
             ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates arrive at most every 5000 ms and only after a move of at least 10 metres;
            // onDestroy cancels them.
            locationManager.requestLocationUpdates(provider, 5000, 10, this);
        }

        final Activity activity = getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // The dialog's content view; the card-specific input groups are later attached to its
        // dynamic_layout_here container.
        final View view = inflater.inflate(R.layout.add_card, null);
        builder.setView(view);

        //initializing the iovation sdk to get device info
        DevicePrint.start(getActivity());

        //initializing the card PAN edit text
        final AppCompatEditText cardPan = (AppCompatEditText) view.findViewById(R.id.cardPan);
        // setRawInputType shows a numeric keyboard without changing the field's other state, so
        // the '-' separators inserted by the watcher remain in the text.
        cardPan.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

        final LinearLayout editTextLayout = (LinearLayout) view.findViewById(R.id.dynamic_layout_here);

        // Inflated separately because it holds both input groups; the field references below are
        // taken from this view before the groups are detached.
        View v = inflater.inflate(R.layout.dynamic_layouts, null);

        final ExpiryDateEditText expiryDate = (ExpiryDateEditText) v.findViewById(R.id.cardExpiryDate);
        final EditText cvv = (EditText) v.findViewById(R.id.cardCvv);
        final EditText pin = (EditText) v.findViewById(R.id.cardPin);

        final ExpiryDateEditText expiryDate2 = (ExpiryDateEditText) v.findViewById(R.id.cardExpiryDate2);
        final EditText cvv2 = (EditText) v.findViewById(R.id.cardCvv2);

        final LinearLayout inputLayout = (LinearLayout) v.findViewById(R.id.verve_dynamic_layout);

        // A view that still has a parent cannot be added to another ViewGroup, so each group is
        // detached from the inflated layout first.
        if (inputLayout.getParent() != null) {
            ((ViewGroup) inputLayout.getParent()).removeView(inputLayout);
        }

        final LinearLayout otherCardsInputLayout = (LinearLayout) v.findViewById(R.id.other_card_dynamic_layout);
        if (otherCardsInputLayout.getParent() != null) {
            ((ViewGroup) otherCardsInputLayout.getParent()).removeView(otherCardsInputLayout);
        }

        // The dialog starts with no group attached; these flags must match that before the first
        // text change.
        isViewGroupAdded = false;
        isVerveOrMCShowing = false;

        cardPan.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
                // Any non-empty text triggers a card-type preview; clearing the field goes to the
                // else branch, which removes the icon and any attached group.
                if (s.length() > 0) {
                    //preview what the card type should be from the PAN entered
                    Card card = new Card(s.toString(), null, null, null);
                    // The Card is built from the PAN alone, with nulls for the other fields, only
                    // to read the type it reports.
                    String type = card.getType();
                    if (!type.equalsIgnoreCase(null)) {
                        if (type.equalsIgnoreCase("Visa")) {
                            mCurrentDrawable = getActivity().getResources().getDrawable((R.mipmap.visa));
                            assert mCurrentDrawable != null;
                            // setCompoundDrawables draws using the drawable's existing bounds, so
                            // a fixed 75 by 60 box is set before the icon is attached.
                            mCurrentDrawable.setBounds(0, 0, 75, 60);
                            cardPan.setCompoundDrawables(null, null, mCurrentDrawable, null);
                            // Visa uses the other-cards group: if the Verve/MasterCard group is
                            // showing it is swapped out, and if nothing is attached the group is
                            // added.
                            if (isViewGroupAdded) {
                                if (isVerveOrMCShowing) {
                                    editTextLayout.removeView(inputLayout);
                                    isViewGroupAdded = false;
                                    editTextLayout.addView(otherCardsInputLayout);
                                    isViewGroupAdded = true;
                                    isVerveOrMCShowing = false;
                                }
                            } else {
                                editTextLayout.addView(otherCardsInputLayout);
                                isViewGroupAdded = true;
                            }
                        } else  if (type.equalsIgnoreCase("Verve") || type.equalsIgnoreCase("MasterCard")) {
                            // Verve and MasterCard share one input group and differ only in the
                            // icon chosen here.
                            if (type.equalsIgnoreCase("MasterCard"))
                                mCurrentDrawable = getActivity().getResources().getDrawable((R.mipmap.mastercard));
                            else
                                mCurrentDrawable = getActivity().getResources().getDrawable((R.mipmap.verve));
                            assert mCurrentDrawable != null;
                            mCurrentDrawable.setBounds(0, 0, 75, 60);
                            cardPan.setCompoundDrawables(null, null, mCurrentDrawable, null);
                            // The swap runs only when the other-cards group is showing, so typing
                            // more digits of the same type does not re-add a view.
                            if (isViewGroupAdded) {
                                if (!isVerveOrMCShowing) {
                                    editTextLayout.removeView(otherCardsInputLayout);
                                    isViewGroupAdded = false;
                                    editTextLayout.addView(inputLayout);
                                    isViewGroupAdded = true;
                                    isVerveOrMCShowing = true;
                                }
                            } else {
                                editTextLayout.addView(inputLayout);
                                isViewGroupAdded = true;
                                isVerveOrMCShowing = true;
                            }
                        } else if (type.equalsIgnoreCase("Unknown")) {
                            cardPan.setCompoundDrawables(null, null, null, null);
                            if (isViewGroupAdded) {
                                if (isVerveOrMCShowing) {
                                    editTextLayout.removeView(inputLayout);
                                    isViewGroupAdded = false;
                                    isVerveOrMCShowing = false;
                                } else {
                                    editTextLayout.removeView(otherCardsInputLayout);
                                    isViewGroupAdded = false;
                                }
                            }
                        }
                    }


                } else {
                    // Empty text clears the icon and detaches any group, as in the Unknown case.
                    mCurrentDrawable =
                            getActivity().getResources().getDrawable((R.mipmap.verve));
                    cardPan.setCompoundDrawables(null,null, null, null);
                    if (isViewGroupAdded){
                        if (isVerveOrMCShowing) {
                            editTextLayout.removeView(inputLayout);
                            isViewGroupAdded = false;
                            isVerveOrMCShowing = false;
                        }else {
                            editTextLayout.removeView(otherCardsInputLayout);
                            isViewGroupAdded = false;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // remove separators that are not at every fifth position
                int i = 0;
                // Walks the text deleting any '-' not at a separator slot, meaning index 4, 9, 14
                // and so on where (i+1)%5 is 0, and any '-' at the very end. For example, "12-34"
                // loses its dash and becomes "1234", and "1234-" becomes "1234". The index only
                // advances when nothing was deleted.
                while (i < s.length()) {
                    if (separator == s.charAt(i) && ((i + 1) % 5 != 0 || i + 1 == s.length())) {
                        s.delete(i, i + 1);
                    } else {
                        i++;
                    }
                }

                // Puts a '-' at each separator slot that holds a digit. For "123456789": at i=4
                // the '5' gets "1234-56789", then at i=9 the '9' gets "1234-5678-9", and i=14 is
                // past the end. Changing the Editable here notifies the watchers again, so the
                // text is then re-checked in its formatted state.
                for (i = 4; i < s.length(); i += 5){
                    final char c = s.charAt(i);
                    if ("0123456789".indexOf(c) >= 0) {
                        s.insert(i, "-");
                    }
                }
            }
        });
        // Shows the customer id that was read from the arguments.
        TextView customerIdText = (TextView) view.findViewById(R.id.customerId);
        customerIdText.setText(customerId);

        Button addCard = (Button) view.findViewById(R.id.validateCard);
        addCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Always starts with the PAN, then adds the fields of the group the flag points
                // to: expiry, CVV and PIN for Verve/MasterCard, otherwise the second expiry and
                // CVV.
                List<EditText> fields = new ArrayList<>();

	            fields.clear();
                fields.add(cardPan);
                
                if (isVerveOrMCShowing) {
                    fields.add(expiryDate);
                    fields.add(cvv);
                    fields.add(pin);
                } else {
                    fields.add(expiryDate2);
                    fields.add(cvv2);
                }
                

                // The request is only built when every listed field passes and a network is
                // available; otherwise the user gets a no-network notice, or nothing happens if a
                // field fails.
                if (Validation.isValidEditboxes(fields)) {
                    if (Util.isNetworkAvailable(getActivity())) {
                        final ValidateCardRequest request = new ValidateCardRequest();
                        request.setCustomerId(customerId);
                        request.setRecurrent(isRecurrent);
                        // The '-' separators added by the watcher are stripped, so "1234-5678-9"
                        // is sent as "123456789".
                        String pan = cardPan.getText().toString().replaceAll("-", "");
                        request.setPan(pan);

                        // The same flag used for validation picks the values; a PIN is sent only
                        // for the Verve/MasterCard group.
                        if (isVerveOrMCShowing) {
                            request.setCvv2(cvv.getText().toString());
                            request.setExpiryDate(expiryDate.getFormattedExpiryDate());
                            request.setPinData(pin.getText().toString());
                        } else {
                            request.setCvv2(cvv2.getText().toString());
                            request.setExpiryDate(expiryDate2.getFormattedExpiryDate());
                        }

                        // A caller-supplied ref is reused; without one, each click gets a fresh
                        // 12-digit numeric ref.
                        if (StringUtils.hasText(transactionRef)) {
                            request.setTransactionRef(transactionRef);
                        } else {
                            final String ref = RandomString.numeric(12);
                            request.setTransactionRef(ref);
                        }

                        // ANDROID_ID is sent as the device id, and the location only when a fix
                        // has arrived.
                        final String deviceId = Settings.Secure.getString(
                                activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                        request.setDeviceId(deviceId);
                        if (deviceLocation != null)
                            request.setDeviceLocation(deviceLocation);

                        Util.hide_keyboard(getActivity());
                        Util.showProgressDialog(activity, "Validating Card");

                        // The iovation blackbox, available after DevicePrint.start ran in
                        // onCreateDialog, is attached when it is not null.
                        final String redId = DevicePrint.getBlackbox(getActivity().getApplicationContext());
                        if (redId != null) {
                            request.setRedId(redId);
                        }

                        // A new PaymentSDK is built for each click from the activity and the
                        // options taken from the arguments.
                        final PaymentSDK sdk = new PaymentSDK(activity, options);

                        // make validate card request
                        sdk.validateCard(request, new IswCallback<ValidateCardResponse>() {

                            @Override
                            public void onError(Exception e) {
                                Util.hideProgressDialog();
                                finish();
                                callback.onError(e);
                                dismissAllowingStateLoss();
                            }

                            @Override
                            public void onSuccess(ValidateCardResponse response) {
                                // The card type is derived again from the stripped PAN that was
                                // sent and is stored on the response before it is routed.
                                Util.hideProgressDialog();
                                //determine the card type from the PAN entered
                                Card card = new Card(request.getPan(), null, null, null);
                                final String cardType = card.getType();
                                response.setCardType(cardType);
                                // Routing depends on the response code: "T0" opens the OTP step,
                                // "S0" opens web authentication, any other non-empty code becomes
                                // an error, and an empty code is passed on as success.
                                if (StringUtils.hasText(response.getResponseCode())) {
                                    final String cardinalValidated = "T0";
                                    final String cardinalEnrolled = "S0";
                                    // For "T0" the validation response is copied into a
                                    // PurchaseResponse, and the OTP fragment reports back through
                                    // a ValidateCardOtpCallback that wraps this fragment and the
                                    // caller's callback.
                                    if (cardinalValidated.equals(response.getResponseCode())) {
                                        final PurchaseResponse purchaseResponse = new PurchaseResponse();
                                        purchaseResponse.setCardType(cardType);
                                        copyResponse(response, purchaseResponse);
                                        ValidateCardOtpCallback validateCardOtpCallback = new ValidateCardOtpCallback(ValidateCardFragment.this,
                                                callback);
                                        finish();
                                        final OtpFragment otpFragment = OtpFragment
                                                .newInstance(customerId, request.getAuthData(),
                                                        options, purchaseResponse,
                                                        validateCardOtpCallback);
                                        // The OTP fragment is shown with the activity's
                                        // FragmentManager under the tag "otpFragment".
                                        final FragmentManager fragmentManager = activity.getFragmentManager();
                                        otpFragment.show(fragmentManager, "otpFragment");
                                    } else if (cardinalEnrolled.equals(response.getResponseCode())) {
                                        // The response is passed on as a PurchaseResponse, the
                                        // type handleCardinal accepts.
                                        handleCardinal(response);
                                    } else {
                                        finish();
                                        // A non-empty code other than "T0" or "S0" is reported as
                                        // an IswException carrying the message, code and
                                        // transaction ref, through an anonymous subclass.
                                        callback.onError(new IswException(response.getMessage(),
                                                response.getResponseCode(), response.getTransactionRef()) {});
                                    }
                                } else {
                                    finish();
                                    callback.onSuccess(response);
                                    dismissAllowingStateLoss();
                                }

                            }

                            // handles cardinal authentication
                            private void handleCardinal(PurchaseResponse response) {
                                // Shows the authentication page in a full-screen, non-cancelable
                                // dialog; the web view's callbacks close it and then either
                                // authorize the card or report the error.
                                final Context context = activity;
                                final Dialog cardinalDialog = new Dialog(activity) {
                                };
                                webView = new AuthorizeWebView(context, response) {

                                    @Override
                                    public void onPageDone() {
                                        // When the page finishes, the dialog is closed and an
                                        // authorize-card request is built from the original
                                        // request's auth data and ref plus the payment id,
                                        // transaction id and ECI flag from the validation
                                        // response.
                                        cardinalDialog.dismiss();

                                        Util.showProgressDialog(context, "Processing...");

                                        final AuthorizeCardRequest cardinalRequest = new AuthorizeCardRequest();
                                        cardinalRequest.setAuthData(request.getAuthData());
                                        cardinalRequest.setPaymentId(response.getPaymentId());
                                        cardinalRequest.setTransactionId(response.getTransactionId());
                                        cardinalRequest.setEciFlag(response.getEciFlag());
                                        cardinalRequest.setTransactionRef(request.getTransactionRef());

                                        final PaymentSDK sdk = new PaymentSDK(context, options);
                                        sdk.authorizeCard(cardinalRequest, new IswCallback<AuthorizeCardResponse>() {

                                            // Either outcome of the authorization hides the
                                            // progress dialog, calls finish() and then forwards
                                            // the result to the caller's callback.
                                            @Override
                                            public void onError(Exception e) {
                                                Util.hideProgressDialog();
                                                finish();
                                                callback.onError(e);
                                            }

                                            @Override
                                            public void onSuccess(AuthorizeCardResponse response) {
                                                Util.hideProgressDialog();
                                                finish();
                                                callback.onSuccess(response);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onPageError(Exception error) {
                                        // A page failure closes the dialog and reports the error
                                        // without making an authorization call.
                                        Util.hideProgressDialog();
                                        cardinalDialog.dismiss();
                                        callback.onError(error);
                                    }
                                };
                                cardinalDialog.setContentView(webView);
                                cardinalDialog.show();
                                // Not cancelable, so back or an outside touch cannot close it;
                                // only onPageDone or onPageError dismisses it.
                                cardinalDialog.setCancelable(false);
                                webView.requestFocus(View.FOCUS_DOWN);
                                // JavaScript is enabled on the web view before the window is
                                // sized.
                                webView.getSettings().setJavaScriptEnabled(true);
                                webView.setVerticalScrollBarEnabled(true);
                                // The window size is set after show() to the full display size in
                                // pixels, so the page fills the screen.
                                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                                Display display = wm.getDefaultDisplay();

                                Point size = new Point();
                                display.getSize(size);
                                int width = size.x;
                                int height = size.y;
                                Window window = cardinalDialog.getWindow();
                                window.setLayout(width, height);
                            }
                        });
                    } else {
                        Util.notifyNoNetwork(getActivity());
                    }
                }
            }
        });
        return builder.create();
    }

    /**
     * Every exit path calls this with the tag "validateCard"; some success and error paths also
     * call dismissAllowingStateLoss afterwards.
     */
    private void finish() {
        dismiss("validateCard");
    }

    /**
     * Copies only the fields the OTP step needs; the card type is set separately by the caller.
     */
    private void copyResponse(ValidateCardResponse response, PurchaseResponse purchaseResponse) {

        purchaseResponse.setAmount(response.getAmount());
        purchaseResponse.setMessage(response.getMessage());
        purchaseResponse.setOtpTransactionIdentifier(response.getOtpTransactionIdentifier());
        purchaseResponse.setPanLast4Digits(response.getPanLast4Digits());
        purchaseResponse.setToken(response.getToken());
        purchaseResponse.setTokenExpiryDate(response.getTokenExpiryDate());
        purchaseResponse.setTransactionRef(response.getTransactionRef());
        purchaseResponse.setTransactionIdentifier(response.getTransactionIdentifier());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location updates asked for when the dialog was built end with it.
        ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null){
            // Longitude comes first, for example longitude 3.38 and latitude 6.52 give
            // "3.38|6.52"; a null location leaves the previous value in place.
            deviceLocation = String.format("%s|%s", location.getLongitude(), location.getLatitude());
        }
    }

    /**
     * Provider status and enable/disable events are ignored; only location fixes are used.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
