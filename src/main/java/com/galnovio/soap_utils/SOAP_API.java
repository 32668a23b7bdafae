/*
 * Runs one SOAP 1.1 request as an AsyncTask. The constructor stores the method name, parameters
 * and callback, and call starts the task, so each instance runs only once. onPreExecute can show a
 * non-cancellable progress dialog on the main thread, and doInBackground builds the request and
 * posts it to the configured URL. onPostExecute then closes the dialog and hands the result to the
 * callback.
 */
package com.galnovio.soap_utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.galnovio.R;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * One call of the church's SOAP web service, off the main thread. Each map entry goes as a
 * parameter of the method; the answer, or null when the call fails, reaches getData on the main
 * thread.
 */
public class SOAP_API extends AsyncTask<Void, Void, SoapObject> {

    private Context context;
    private String method;
    private boolean showProgress;
    private HashMap<String, String> params;
    private Api_Interface api_interface;
    private ProgressDialog progressDialog;

    public SOAP_API(Context context, String method, boolean showProgress, HashMap<String, String> params, Api_Interface api_interface) {
        this.context = context;
        this.method = method;
        this.showProgress = showProgress;
        this.params = params;
        this.api_interface = api_interface;
    }

    /**
     * AsyncTask allows one execute per instance, so calling this twice on the same object throws
     * IllegalStateException; each request needs a new SOAP_API.
     */
    public void call() {
        execute();
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            // Not cancellable, so the user cannot dismiss it while the request runs; it closes
            // only in onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected SoapObject doInBackground(Void... voids) {
        String namespace = context.getString(R.string.soap_namespace);
        SoapObject request = new SoapObject(namespace, method);
        // HashMap iteration order is not fixed, so the order of parameters in the request is not
        // fixed either.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            request.addProperty(entry.getKey(), entry.getValue());
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        try {
            // The SOAP action is the namespace followed directly by the method name, with nothing
            // between them.
            new HttpTransportSE(context.getString(R.string.soap_url)).call(namespace + method, envelope);
            // Any exception, including a ClassCastException when bodyIn is not a SoapObject, ends
            // in the catch and returns null.
            return (SoapObject) envelope.bodyIn;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(SoapObject result) {
        // Checked because no dialog exists when showProgress was false.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        api_interface.getData(result);
    }
}
