package com.valrilix.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout boc_register_screen: its root and the views the registration screen uses,
 * looked up once by id. The fields keep the short names the screen reads them by. The layout does
 * not declare these ids yet, so they are looked up by name. DataBindingUtil builds it through the
 * (View) constructor.
 */
public class BocRegisterScreenBinding extends ViewDataBinding {
    /** Terms and conditions link, shown at the second step. */
    public final View a;
    /** Address line 1 and 2. */
    public final EditText b;
    public final EditText c;
    /** The three ownership choices: agent (d), builder/business (e) and owner (w). */
    public final ImageView d;
    public final ImageView e;
    public final ImageView w;
    /** City pickers' labels (first step and GST step), where a missing city is flagged. */
    public final TextView f;
    public final TextView g;
    /** City pickers (first step and GST step). */
    public final Spinner h;
    public final Spinner i;
    /** Company name, profile and url. */
    public final EditText j;
    public final EditText k;
    public final EditText l;
    /** Company section of the first step. */
    public final View m;
    /** User's email, mobile and name. */
    public final TextView n;
    public final TextView t;
    public final TextView u;
    /** GST step: registered (billing) address 1 and 2, and GSTIN. */
    public final EditText o;
    public final EditText p;
    public final EditText q;
    /** GST step section. */
    public final View r;
    /** GST registered: no (v) and yes (A). */
    public final View v;
    public final View A;
    /** First step section left when the GST step shows. */
    public final View x;
    /** Submit button. */
    public final TextView z;

    public BocRegisterScreenBinding(View root) {
        super(root);
        a = root.findViewById(idNamed(root, "boc_terms_conditions"));
        b = root.findViewById(idNamed(root, "boc_address1"));
        c = root.findViewById(idNamed(root, "boc_address2"));
        d = root.findViewById(idNamed(root, "boc_agent_icon"));
        e = root.findViewById(idNamed(root, "boc_builder_icon"));
        w = root.findViewById(idNamed(root, "boc_owner_icon"));
        f = root.findViewById(idNamed(root, "boc_city_label"));
        g = root.findViewById(idNamed(root, "boc_gst_city_label"));
        h = root.findViewById(idNamed(root, "boc_city_spinner"));
        i = root.findViewById(idNamed(root, "boc_gst_city_spinner"));
        j = root.findViewById(idNamed(root, "boc_company_name"));
        k = root.findViewById(idNamed(root, "boc_company_profile"));
        l = root.findViewById(idNamed(root, "boc_company_url"));
        m = root.findViewById(idNamed(root, "boc_company_section"));
        n = root.findViewById(idNamed(root, "boc_email"));
        t = root.findViewById(idNamed(root, "boc_mobile"));
        u = root.findViewById(idNamed(root, "boc_name"));
        o = root.findViewById(idNamed(root, "boc_gst_address1"));
        p = root.findViewById(idNamed(root, "boc_gst_address2"));
        q = root.findViewById(idNamed(root, "boc_gstin"));
        r = root.findViewById(idNamed(root, "boc_gst_section"));
        v = root.findViewById(idNamed(root, "boc_gst_no"));
        A = root.findViewById(idNamed(root, "boc_gst_yes"));
        x = root.findViewById(idNamed(root, "boc_first_step_section"));
        z = root.findViewById(idNamed(root, "boc_submit"));
    }

    private static int idNamed(View root, String name) {
        return root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
    }

    public static BocRegisterScreenBinding bind(View root) {
        return new BocRegisterScreenBinding(root);
    }
}
