/*
 * Screen where the user gives an amount. The pay button checks amount and email in turn and shows
 * the first problem in a Snackbar. Only when every check passes does it launch PayWithWallet with
 * a PurchaseCallback that points back at this fragment. On success getPurchaseResponse shows the
 * SDK's message and clears the amount; errors are shown by PurchaseCallback's own dialog. onResume
 * sets the shared title bar each time the screen comes back.
 */
package com.galnovio.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalverel.sdk.model.RequestOptions;
import com.dalverel.sdk.payment.android.inapp.PayWithWallet;
import com.dalverel.sdk.payment.model.PurchaseResponse;
import com.galnovio.Application_GalnoVio;
import com.galnovio.Listener.PurchaseCallback;
import com.galnovio.Listener.paymentCallbackResponse;
import com.galnovio.R;
import com.galnovio.activity.DrawerActivity;
import com.galnovio.utils.AppUtills;

/**
 * Giving online: an amount in naira paid through the payment SDK's wallet payment. The giver's
 * email is prefilled when logged in.
 */
public class EGiving extends Fragment implements paymentCallbackResponse {

    private EditText et_amount, et_email_address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_egiving, container, false);
        et_amount = (EditText) view.findViewById(R.id.et_amount);
        et_email_address = (EditText) view.findViewById(R.id.et_email_address);
        // Prefilled only when the stored login flag is set; the email comes from the same
        // preferences that logout clears.
        if (Application_GalnoVio.getSharedPreferences().getBoolean("is_login", false)) {
            et_email_address.setText(Application_GalnoVio.getSharedPreferences().getString("email", ""));
        }
        view.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtills.clickableFalse(v);
                give();
            }
        });
        return view;
    }

    private void give() {
        String amount = et_amount.getText().toString().trim();
        if (amount.equals("")) {
            et_amount.requestFocus();
            Snackbar.make(et_amount, "Please enter amount.", Snackbar.LENGTH_SHORT).show();
        } else if (!amount.matches("\\d*\\.?\\d+") || Double.parseDouble(amount) <= 0) {
            et_amount.requestFocus();
            Snackbar.make(et_amount, "Please enter a valid amount.", Snackbar.LENGTH_SHORT).show();
        } else if (et_email_address.getText().toString().trim().equals("")) {
            et_email_address.requestFocus();
            Snackbar.make(et_email_address, "Please enter email address.", Snackbar.LENGTH_SHORT).show();
        } else if (AppUtills.isValidEmail(et_email_address.getText().toString())) {
            et_email_address.requestFocus();
            Snackbar.make(et_email_address, "Please enter valid email address.", Snackbar.LENGTH_SHORT).show();
        } else {
            // The options are built anew for each payment from two string resources.
            RequestOptions options = new RequestOptions(getString(R.string.payment_client_id), getString(R.string.payment_client_secret));
            // The trimmed email serves as the customer id, with a fixed description and the
            // currency NGN. The amount goes on as the checked string, without conversion. The
            // constructor without a reference is used, so the reference is drawn per request.
            new PayWithWallet(getActivity(), et_email_address.getText().toString().trim(), "eGiving", amount, "NGN",
                    options, new PurchaseCallback(getActivity(), this)).start();
        }
    }

    @Override
    public void getPurchaseResponse(PurchaseResponse response) {
        // The Snackbar is anchored to et_amount, so this expects the fragment's view to still
        // exist when the SDK answers.
        Snackbar.make(et_amount, response.getMessage(), Snackbar.LENGTH_LONG).show();
        et_amount.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static views are null until a DrawerActivity has run onCreate; the checks skip the
        // update then.
        if (DrawerActivity.txt_title != null) {
            DrawerActivity.txt_title.setText("eGiving");
        }
        if (DrawerActivity.tv_add_cancel_attendee != null) {
            DrawerActivity.tv_add_cancel_attendee.setVisibility(View.GONE);
        }
    }
}
