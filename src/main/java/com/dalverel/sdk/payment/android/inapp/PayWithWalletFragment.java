/*
 * Shows a dialog for paying from a customer's saved wallet. newInstance checks the request and
 * packs it into fragment arguments, onCreateDialog unpacks it, builds the form and starts location
 * updates, and onResume fetches the wallet's payment methods into a spinner through WalletSDK. The
 * spinner selection decides whether the form asks for CVV and PIN or for a single PIN; two flags
 * track this, and executePay reads them to pick the fields it validates and copies into a
 * PurchaseRequest. A purchase either ends by dismissing the dialog and calling the caller's
 * callback, or opens an OtpFragment when the response carries an OTP transaction identifier. When
 * the wallet returns no payment methods, or the user asks for another card, the flow moves to
 * PayWithCard and this dialog closes.
 */
package com.dalverel.sdk.payment.android.inapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalverel.sdk.android.R;
import com.dalverel.sdk.model.RequestOptions;
import com.dalverel.sdk.payment.IswCallback;
import com.dalverel.sdk.payment.android.WalletSDK;
import com.dalverel.sdk.payment.android.callback.OtpCallback;
import com.dalverel.sdk.payment.android.util.Util;
import com.dalverel.sdk.payment.android.util.Validation;
import com.dalverel.sdk.payment.model.PaymentMethod;
import com.dalverel.sdk.payment.model.PurchaseRequest;
import com.dalverel.sdk.payment.model.PurchaseResponse;
import com.dalverel.sdk.payment.model.WalletRequest;
import com.dalverel.sdk.payment.model.WalletResponse;
import com.dalverel.sdk.util.Assert;
import com.dalverel.sdk.util.RandomString;
import com.dalverel.sdk.util.StringUtils;
import com.iovation.mobile.android.DevicePrint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dialog fragment that also listens for location fixes, so the latest position can be attached to
 * purchases; the request fields it assigns (customerId, amount, callback and so on) are not
 * declared here and come from the CardFragment hierarchy.
 */
public final class PayWithWalletFragment extends CardFragment implements LocationListener {

    private TextView descriptionTextView;
    private TextView customerIdTextView;
    private TextView amountTextView;
    private EditText cvvEditText;
    private EditText pinEditText;
    private EditText pinEditText2;
    private Spinner paymentSpinner;
    /**
     * Last array returned by the wallet lookup, set on every successful load even when it is null;
     * the spinner adapter works on its own list copy, not on this array.
     */
    PaymentMethod[] paymentMethods;

    //stores device location
    private String deviceLocation;
    /**
     * Once onCreateDialog has run, exactly one of these two flags is true: the first marks the
     * CVV-plus-PIN layout as attached, the second the single-PIN layout.
     */
    private boolean isViewGroupAdded;
    private boolean isViewGroup2Added;
    private Button payButton;
    /**
     * Activity captured in onCreateDialog and used by the click handlers and network callbacks, so
     * they do not call getActivity() at the moment they fire.
     */
    private Activity activity;

    /**
     * Variant for a caller-supplied transaction reference, which must have text; it is stored
     * beside the shared arguments, so loadWallet and executePay reuse it instead of generating
     * one.
     */
    protected static PayWithWalletFragment newInstance(final String customerId,
                                                       final String description, final String amount,
                                                       final String currency, final String transactionRef,
                                                       final RequestOptions options,
                                                       final IswCallback<PurchaseResponse> callback) {

        Assert.hasText(transactionRef, "TransactionRef cannot be empty");
        final Bundle parameters = getBundle(customerId, description, amount, currency, options, callback);
        parameters.putString("transactionRef", transactionRef);
        final PayWithWalletFragment fragment = new PayWithWalletFragment();
        fragment.setArguments(parameters);
        return fragment;
    }

    /**
     * Variant without a transaction reference: the bundle has no transactionRef key, so
     * onCreateDialog reads null, and each wallet load and each purchase then makes its own random
     * 12-digit reference.
     */
    protected static PayWithWalletFragment newInstance(final String customerId,
                                                       final String description, final String amount,
                                                       final String currency,
                                                       final RequestOptions options,
                                                       final IswCallback<PurchaseResponse> callback) {
        final Bundle parameters = getBundle(customerId, description, amount, currency, options, callback);
        final PayWithWalletFragment fragment = new PayWithWalletFragment();
        fragment.setArguments(parameters);
        return fragment;
    }

    /**
     * Checks the shared request values and packs them into a Bundle; options and the callback go
     * in as Serializable, so the fragment can rebuild its state from its arguments alone.
     */
    @NonNull
    private static Bundle getBundle(final String customerId, final String description, final String amount,
                                    final String currency, final RequestOptions options,
                                    final IswCallback<PurchaseResponse> callback) {

        // A runtime class name containing '$' (Java's binary naming for nested, inner and
        // anonymous classes) fails through Assert.notNull(null, ...) with this message, so only a
        // top-level callback class gets past this point.
        if (callback.getClass().getName().contains("$"))
            Assert.notNull(null, "You must pass in a concrete callback not an anonymous callback");

        Assert.hasText(customerId, "CustomerId cannot be empty");
        Assert.hasText(description, "Description cannot be empty");
        Assert.hasText(amount, "Amount cannot be empty");
        Assert.hasText(currency, "Currency cannot be empty");
        Assert.notNull(options, "Request options cannot be null");
        Assert.notNull(callback, "Callback options cannot be null");


        final Bundle parameters = new Bundle();
        parameters.putString("customerId", customerId);
        parameters.putString("description", description);
        parameters.putString("amount", amount);
        parameters.putString("currency", currency);
        parameters.putSerializable("options", options);
        parameters.putSerializable("callback", callback);

        return parameters;
    }

    /**
     * Reads the arguments back into the inherited fields, repeats the checks, starts location
     * updates, inflates the form, and wires up the spinner, the pay button and the switch to card
     * payment; the wallet itself is loaded later, in onResume.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // retreive data from arguments
        final Bundle arguments = getArguments();

        customerId = arguments.getString("customerId");
        description = arguments.getString("description");
        amount = arguments.getString("amount");
        currency = arguments.getString("currency");
        transactionRef = arguments.getString("transactionRef");
        options = (RequestOptions) arguments.getSerializable("options");
        callback = (IswCallback<PurchaseResponse>) arguments.getSerializable("callback");

        // check we have a valid request before we proceed
        Assert.hasText(customerId, "customerId cannot be empty");
        Assert.hasText(description, "Description cannot be empty");
        Assert.hasText(amount, "Amount cannot be empty");
        Assert.hasText(currency, "Currency cannot be empty");
        Assert.notNull(options, "Request Options cannot be null");
        Assert.notNull(callback, "Callback cannot be null");

        //get location manager
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        //creating a criteria object to retrieve provider
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);

        //get the best provider
        String provider = locationManager.getBestProvider(criteria, true);


        // getBestProvider(criteria, true) considers only enabled providers and returns null when
        // none fits; then no updates are requested, deviceLocation stays null, and purchases are
        // sent without a location.
        if (provider != null) {
            // check if ACCESS LOCATION permission is granted
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Updates come at most every 5000 ms and after at least 10 m of movement, and feed
                // onLocationChanged; they start only if both fine and coarse location permissions
                // are already granted, because nothing here asks for them.
                locationManager.requestLocationUpdates(provider, 5000, 10, this);
            }
        }

        activity = getActivity();

        LayoutInflater inflater = LayoutInflater.from(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View view = inflater.inflate(R.layout.pay_with_wallet, null);
        builder.setView(view);

        paymentSpinner = (Spinner) view.findViewById(R.id.spinner);
        descriptionTextView = (TextView) view.findViewById(R.id.description);
        descriptionTextView.setText(description);
        amountTextView = (TextView) view.findViewById(R.id.amount);
        // The amount must parse as a double for display, so a non-numeric amount throws
        // NumberFormatException here; the purchase request still gets the raw string.
        amountTextView.setText(Util.getFormattedCurrencyString(currency, Double.parseDouble(amount)));
        customerIdTextView = (TextView) view.findViewById(R.id.customerId);
        customerIdTextView.setText(customerId);

        final LinearLayout editTextLayout = (LinearLayout) view.findViewById(R.id.dynamic_layout);
        final View v = inflater.inflate(R.layout.dynamic_layouts, null);
        cvvEditText = (EditText) v.findViewById(R.id.wallet_cvv);
        pinEditText = (EditText) v.findViewById(R.id.wallet_pin);
        pinEditText2 = (EditText) v.findViewById(R.id.wallet_pin2);

        //get the EditText layout
        final LinearLayout inputLayout = (LinearLayout) v.findViewById(R.id.pay_with_wallet_layout1);
        // Both input layouts live in a separately inflated view, and each is detached from that
        // parent first, because Android rejects adding a view that already has a parent to
        // editTextLayout.
        if(inputLayout.getParent() != null) {
            ((ViewGroup) inputLayout.getParent()).removeView(inputLayout);
        }

        final LinearLayout inputLayout2 = (LinearLayout) v.findViewById(R.id.pay_with_wallet_layout2);
        if(inputLayout2.getParent() != null) {
            ((ViewGroup) inputLayout2.getParent()).removeView(inputLayout2);
        }

        // The CVV-plus-PIN layout is shown first and stays until a spinner selection asks for the
        // single-PIN layout.
        isViewGroupAdded = false;
        isViewGroup2Added = false;
        editTextLayout.addView(inputLayout);
        isViewGroupAdded = true;


        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PaymentMethod paymentMethod = (PaymentMethod) paymentSpinner.getSelectedItem();

                // The match is case-sensitive and getCardProduct must not be null. A product
                // containing "eCash" or "m-Pin" switches to the single-PIN layout, and any other
                // product restores CVV plus PIN. Each branch removes the shown layout before
                // adding the other one, so the two flags are never both true.
                if(paymentMethod.getCardProduct().contains("eCash")||paymentMethod.getCardProduct().contains("m-Pin")){
                    if (isViewGroupAdded) {
                        editTextLayout.removeView(inputLayout);
                        isViewGroupAdded = false;
                        editTextLayout.addView(inputLayout2);
                        isViewGroup2Added = true;

                    }else if(!isViewGroup2Added){
                        editTextLayout.addView(inputLayout2);
                        isViewGroup2Added = true;
                    }
                }else{
                    if (!isViewGroupAdded) {
                        if(isViewGroup2Added){
                            editTextLayout.removeView(inputLayout2);
                            isViewGroup2Added = false;
                            editTextLayout.addView(inputLayout);
                            isViewGroupAdded = true;
                        }else{
                            editTextLayout.addView(inputLayout);
                            isViewGroupAdded = true;
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        payButton = (Button) view.findViewById(R.id.pay_btn);

        TextView payWithAnotherCard = (TextView) view.findViewById(R.id.pay_with_another_card);
        payWithAnotherCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the same request values, reference and callback to PayWithCard, then
                // closes this dialog without waiting for state to be saved.
                PayWithCard payWithCard = new PayWithCard(activity, customerId, description, amount, currency, transactionRef, options, callback);
                payWithCard.start();
                dismissAllowingStateLoss();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executePay();
            }
        });

        return builder.create();
    }

    /**
     * The wallet is fetched only while the spinner has no selection, so resuming after a
     * successful load does not fetch again. With no "signUp" fragment, it loads when no progress
     * dialog exists or none is showing. Otherwise it loads when "signUp", "verifyOtpFragment" or
     * "signupSuccessful" is found hidden.
     */
    @Override
    public void onResume() {
        super.onResume();

        //instances of fragments on the Activity
        Fragment signupFragment = getFragmentManager().findFragmentByTag("signUp");
        Fragment verifyOtpFragment = getFragmentManager().findFragmentByTag("verifyOtpFragment");
        Fragment signupSuccessfulFragment = getFragmentManager().findFragmentByTag("signupSuccessful");

        if (signupFragment == null) {
            if (Util.isProgressDialogNull()) {
                if (paymentSpinner.getSelectedItem() == null) {

                    loadWallet();
                }
            } else if ((paymentSpinner.getSelectedItem() == null) && (!Util.isProgressDialogShowing())) {
                loadWallet();
            }
        } else {
            // Each hidden fragment gets its own check. Example: "signUp" visible, no verify
            // fragment, and "signupSuccessful" hidden gives one call. Because loading is
            // asynchronous, several hidden fragments can each start a load in the same pass while
            // the spinner is still empty.
            if (paymentSpinner.getSelectedItem() == null && signupFragment.isHidden()) {

                loadWallet();
            }

            if (verifyOtpFragment != null) {
                if (paymentSpinner.getSelectedItem() == null && verifyOtpFragment.isHidden()) {

                    loadWallet();
                }
            }

            if (signupSuccessfulFragment != null) {
                if (paymentSpinner.getSelectedItem() == null && signupSuccessfulFragment.isHidden()) {

                    loadWallet();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * When offline, this only shows the no-network notice. Otherwise it hides the keyboard, shows
     * a progress dialog and asks WalletSDK for the customer's payment methods; both callbacks hide
     * that progress dialog before doing anything else.
     */
    private void loadWallet() {
        final boolean isOnline = Util.isNetworkAvailable(activity);
        if (isOnline) {
            Util.hide_keyboard(activity);

            final WalletRequest request = new WalletRequest();

            // A reference passed in through newInstance is reused; otherwise a fresh random
            // 12-digit numeric one is made, so without a supplied reference this lookup and a
            // later purchase carry different references.
            if (StringUtils.hasText(transactionRef))
                request.setTransactionRef(transactionRef);
            else
                request.setTransactionRef(RandomString.numeric(12));


            Util.showProgressDialog(activity, "Loading Wallet");
            final WalletSDK sdk = new WalletSDK(activity, options);
            sdk.getPaymentMethods(request, new IswCallback<WalletResponse>() {

                @Override
                public void onError(Exception error) {
                    // A failed lookup closes the whole dialog after showing the error notice, so
                    // the payment has to be started again from the caller.
                    Util.hideProgressDialog();
                    Util.notify(activity, "Error", error.getLocalizedMessage(), "Close", false);
                    dismissAllowingStateLoss();
                }

                @Override
                public void onSuccess(final WalletResponse response) {
                    Util.hideProgressDialog();
                    paymentMethods = response.getPaymentMethods();

                    // A non-null array, even an empty one, fills the spinner through a copied
                    // list; an empty spinner leaves getSelectedItem null, which executePay reports
                    // as no wallet item selected.
                    if (response.getPaymentMethods() != null) {
                        ArrayList<PaymentMethod> payList;

                        payList = new ArrayList<>(Arrays.asList(response.getPaymentMethods()));
                        final WalletAdapter adapter = new WalletAdapter(activity, payList);
                        paymentSpinner.setAdapter(adapter);
                        adapter.notifyDataSetChanged();


                    } else {
                        // A null array falls back to card payment, with the same request values
                        // and callback, after telling the user.
                        Util.notify(activity, "Error", "No Payment Method found. \nPlease pay with card", "Close", false);

                        // create a pay with card dialog
                        final PayWithCard payWithCard = new PayWithCard(activity, customerId, description, amount, currency, transactionRef, options, callback);
                        payWithCard.start();

                        // Dismiss the current dialog (PayWithWalletFragment)
                        dismissAllowingStateLoss();
                    }
                }
            });

        } else {
            Util.notifyNoNetwork(activity);
        }
    }

    /**
     * Validates the visible inputs, builds a PurchaseRequest from the selected wallet item and the
     * inherited request values, and sends it through WalletSDK; on error the dialog stays open, so
     * the user can try again.
     */
    private void executePay() {
        List<EditText> fields = new ArrayList<>();

        // The fields follow the attached layout: CVV and the first PIN for the first layout, or
        // only the second PIN field for the single-PIN layout.
        if (isViewGroupAdded) {
            //get List of fields for validation
            fields.clear();
            fields.add(cvvEditText);
            fields.add(pinEditText);
        } else if (isViewGroup2Added) {
            fields.clear();
            fields.add(pinEditText2);
        }

        if (Validation.isValidEditboxes(fields)) {
            final boolean isOnline = Util.isNetworkAvailable(activity);
            if (isOnline) {
                final PurchaseRequest request = new PurchaseRequest();
                request.setCustomerId(customerId);
                request.setAmount(amount);
                if (paymentSpinner.getSelectedItem() == null)
                    Util.notify(activity, "Error", "No wallet item selected", "Close", false);
                else {
                    // The selected wallet item's token goes into the PAN field, so no card number
                    // is typed into this dialog.
                    request.setPan(((PaymentMethod) (paymentSpinner.getSelectedItem())).getToken());
                    // The same flag chooses the inputs again: PIN and CVV together, or only the
                    // single-PIN value, with no CVV set at all.
                    if (isViewGroupAdded) {
                        request.setPinData(pinEditText.getText().toString());
                        request.setCvv2(cvvEditText.getText().toString());
                    } else {
                        request.setPinData(pinEditText2.getText().toString());

                    }

                    request.setCurrency(currency);

                    // Same reference rule as in loadWallet: the supplied reference if it has text,
                    // otherwise a new random 12-digit number for this attempt.
                    if (StringUtils.hasText(transactionRef))
                        request.setTransactionRef(transactionRef);
                    else
                        request.setTransactionRef(RandomString.numeric(12));

//        set the device id
                    String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                    request.setDeviceId(deviceId);

//        check if we have a device location set and we add it
                    if (deviceLocation != null) {
                        // deviceLocation holds "longitude|latitude" from the newest fix, and is
                        // still null when no fix has arrived.
                        request.setDeviceLocation(deviceLocation);
                    }


                    Util.hide_keyboard(activity);
                    Util.showProgressDialog(activity, "Sending Payment");

                    // The device print string from DevicePrint.getBlackbox is built from the
                    // application context and attached as redId only when it is not null.
                    String redId = DevicePrint.getBlackbox(this.getActivity().getApplicationContext());

                    if (redId != null) {
                        request.setRedId(redId);
                    }

                    WalletSDK sdk = new WalletSDK(activity, options);
                    sdk.purchase(request, new IswCallback<PurchaseResponse>() {
                        @Override
                        public void onError(Exception error) {
                            Util.hideProgressDialog();
                            Util.notify(activity, "Error", error.getLocalizedMessage(), "Close", false);
                        }

                        @Override
                        public void onSuccess(PurchaseResponse response) {
                            Util.hideProgressDialog();

                            // look out for a transaction identifier
                            if (StringUtils.hasText(response.getOtpTransactionIdentifier())) {

                                // we got a transaction identifier thus we need an otp
                                final OtpCallback otpCallback = new OtpCallback(PayWithWalletFragment.this, callback);
                                // The OTP step takes over: OtpCallback wraps this fragment and the
                                // caller's callback, and this dialog stays open beneath the
                                // OtpFragment shown under the tag "otpFragment". Without an
                                // identifier, the dialog is dismissed before the caller's
                                // onSuccess runs.
                                final OtpFragment otpFragment = OtpFragment.newInstance(customerId, request.getAuthData(), options,
                                        response, otpCallback);

                                // show otp dialog
                                FragmentManager fragmentManager = activity.getFragmentManager();
                                otpFragment.show(fragmentManager, "otpFragment");
                            }else {
                                // dismiss container dialog
                                dismissAllowingStateLoss();

                                // call callback
                                callback.onSuccess(response);
                            }
                        }
                    });
                }
            } else {
                Util.notifyNoNetwork(activity);
            }
        }
    }

    /**
     * Cancelling the dialog also hides any progress dialog started by loadWallet or executePay;
     * requests already sent are not stopped here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        Util.hideProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location updates asked for when the dialog was built end with it.
        ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    /**
     * Only the newest fix is kept, as "longitude|latitude" with longitude first; for longitude 3.5
     * and latitude 6.25 the string is "3.5|6.25". A null location leaves the previous value in
     * place.
     */
    @Override
    public void onLocationChanged(Location location) {
        // check if location is not null
        if (location != null) {
            // format location if not null
            deviceLocation = String.format("%s|%s", location.getLongitude(), location.getLatitude());
        }
    }

    /**
     * LocationListener requires these three provider callbacks, and all three are empty; when a
     * provider is disabled, fixes simply stop arriving and the last deviceLocation is kept.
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

    /**
     * Spinner adapter that shows each payment method's toString text beside a brand icon chosen
     * from its card product.
     */
    private final class WalletAdapter extends ArrayAdapter<PaymentMethod> {
        private ArrayList<PaymentMethod> paymentMethods;
        private Context context;
        private Drawable mCurrentDrawable;

        public WalletAdapter(Activity activity, ArrayList<PaymentMethod> list) {
            // The superclass gets the application context, while row inflation and icon lookup use
            // the activity kept in context.
            super(activity.getApplicationContext(), R.layout.adapter_list, R.id.list_content, list);
            paymentMethods = list;
            context = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); convertView = inflater.inflate(R.layout.adapter_list, parent, false);
            }
            ImageView img = (ImageView)convertView.findViewById(R.id.cardType);
            TextView cardDescription = (TextView)convertView.findViewById(R.id.list_content);
            // The position indexes the same list the adapter was built with, and getCardProduct
            // must not be null for any item, because toLowerCase is called on it.
            PaymentMethod paymentMethod = paymentMethods.get(position);
            cardDescription.setText(paymentMethod.toString());

            // Brands are matched as case-insensitive substrings of the card product, in the order
            // master, verve, visa. With no match, the row shows no icon.
            if (paymentMethod.getCardProduct().toLowerCase().contains("master")){
                mCurrentDrawable = context.getResources().getDrawable(R.mipmap.mastercard);
                assert mCurrentDrawable != null;
                // The icon is bounded to 75 by 60 pixels from the top-left corner.
                mCurrentDrawable.setBounds(0, 0, 75, 60);
                img.setImageDrawable(mCurrentDrawable);
            }else if(paymentMethod.getCardProduct().toLowerCase().contains("verve")){
                mCurrentDrawable = context.getResources().getDrawable(R.mipmap.verve);
                assert mCurrentDrawable != null;
                mCurrentDrawable.setBounds(0, 0, 75, 60);
                img.setImageDrawable(mCurrentDrawable);
            }else if(paymentMethod.getCardProduct().toLowerCase().contains("visa")){
                mCurrentDrawable = context.getResources().getDrawable(R.mipmap.visa);
                assert mCurrentDrawable != null;
                mCurrentDrawable.setBounds(0, 0, 75, 60);
                img.setImageDrawable(mCurrentDrawable);
            }else{
                // Clearing the icon matters because a recycled convertView would otherwise still
                // show the previous row's brand drawable.
                img.setImageDrawable(null);
            }
            return convertView;

        }

        /**
         * Builds the open dropdown rows with the same text and the same master, verve, visa
         * matching as getView, so the closed spinner and its list show each method alike.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); convertView = inflater.inflate(R.layout.adapter_list, parent, false);
            }
            ImageView img = (ImageView)convertView.findViewById(R.id.cardType);
            TextView cardDescription = (TextView)convertView.findViewById(R.id.list_content);
            PaymentMethod paymentMethod = paymentMethods.get(position);
            cardDescription.setText(paymentMethod.toString());

            // Same case-insensitive substring order as getView: master first, then verve, then
            // visa, so a product matching more than one brand shows the first match.
            if (paymentMethod.getCardProduct().toLowerCase().contains("master")){
                mCurrentDrawable = context.getResources().getDrawable(R.mipmap.mastercard);
                assert mCurrentDrawable != null;
                mCurrentDrawable.setBounds(0, 0, 75, 60);
                img.setImageDrawable(mCurrentDrawable);
            }else if(paymentMethod.getCardProduct().toLowerCase().contains("verve")){
                mCurrentDrawable = context.getResources().getDrawable(R.mipmap.verve);
                assert mCurrentDrawable != null;
                mCurrentDrawable.setBounds(0, 0, 75, 60);
                img.setImageDrawable(mCurrentDrawable);
            }else if(paymentMethod.getCardProduct().toLowerCase().contains("visa")){
                mCurrentDrawable = context.getResources().getDrawable(R.mipmap.visa);
                assert mCurrentDrawable != null;
                mCurrentDrawable.setBounds(0, 0, 75, 60);
                img.setImageDrawable(mCurrentDrawable);
            }else{
                img.setImageDrawable(null);
            }
            return convertView;

        }
    }
}
