/*
 * Checks the view bindings. Each inflated binding must come from its expected layout, expose
 * exactly the listed View fields and hold, in each field, the view with the named id or the root.
 * A second test removes one required view and expects bind to fail with a NullPointerException
 * naming the missing view's full resource name.
 */
package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.alteto.chuanqi.R;
import com.alteto.chuanqi.databinding.XLoginViewBinding;
import com.alteto.chuanqi.databinding.XPayBinding;
import com.alteto.chuanqi.databinding.XPayGridItemBinding;
import com.alteto.chuanqi.databinding.XPayGridviewBinding;
import com.alteto.chuanqi.databinding.XPayMainLayoutBinding;
import com.alteto.chuanqi.databinding.XRegisterUserViewBinding;
import com.alteto.chuanqi.databinding.XUserLoginBinding;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BindingsTest extends SdkTestBase {

    /** Each "field=id" names the view the field must hold; "field=" the root. */
    private static void assertBound(ViewBinding binding, int layout, String... fields) throws Exception {
        View root = binding.getRoot();
        // getSourceLayoutResId ties the root to the layout resource it was inflated from, so a
        // binding that inflates another layout fails here.
        assertEquals(layout, root.getSourceLayoutResId());
        // Counts the public View-typed fields, so a binding with an extra or missing view field
        // fails even when every listed field matches.
        assertEquals(fields.length, java.util.Arrays.stream(binding.getClass().getFields())
                .filter(f -> View.class.isAssignableFrom(f.getType())).count());
        for (String spec : fields) {
            // A limit of -1 keeps the empty part after '=', so "xPayView=" splits into "xPayView"
            // and "", which stands for the root.
            String[] parts = spec.split("=", -1);
            Object view = binding.getClass().getField(parts[0]).get(binding);
            View expected = parts[1].isEmpty() ? root
                    : root.findViewById(R.id.class.getField(parts[1]).getInt(null));
            // assertSame requires the very same view instance, and the message names the binding
            // and field that failed.
            assertSame(binding.getClass().getSimpleName() + "." + parts[0], expected, view);
        }
    }

    @Test
    public void eachBindingInflatesItsLayoutAndBindsItsViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        assertBound(XPayBinding.inflate(inflater), R.layout.eu_common_default_web_layout, "xPayView=");
        assertBound(XPayGridviewBinding.inflate(inflater), R.layout.notification_media_action,
                "xPaygridview=fl_webview");
        assertBound(XPayGridItemBinding.inflate(inflater), R.layout.layout_materialdialog, "xPayCName=right",
                "xPayGvRlBg=", "xPayImg=all", "xPaySlt=browser", "xRlIv=message_content_view");
        // No specs are given, so this binding must expose no View field at all.
        assertBound(XUserLoginBinding.inflate(inflater), R.layout.notification_template_big_media_custom);
        assertBound(XPayMainLayoutBinding.inflate(inflater), R.layout.notification_media_cancel_action,
                "xPayBack=left", "xPayMain=", "xPaybtn=tv_browser_title", "xPayhelpabout=progressbar",
                "xPaymaintitle=ll_unknown", "xPayorderinfo=rl_browser_bottom", "xPayorderinfomsg=img_back_arrow");
        assertBound(XRegisterUserViewBinding.inflate(inflater), R.layout.notification_template_big_media,
                "xRegisterName=img_go_arrow", "xRegisterPwd=img_refresh", "xRegisterUserBack=img_back_game",
                "xRegisterUserGo=eu_id_ll_container", "xRegisterUserJump=root", "xRegisterUserView=",
                "xReguShowpwd=contentView", "xReguShowpwdImg=version");
        assertBound(XLoginViewBinding.inflate(inflater), R.layout.eu_common_base_browser,
                "xLoginFaststart=invisible", "xLoginFindpwd=visible", "xLoginGo=center",
                "xLoginRegister=center_horizontal", "xLoginShowpwd=clip_horizontal",
                "xLoginShowpwdImg=clip_vertical", "xLoginUsername=fill", "xLoginUserpwd=fill_horizontal",
                "xLoginView=");
    }

    @Test
    public void bindingALayoutMissingAViewNamesItsId() {
        // Inflated without a parent. Removing contentView, the view xReguShowpwd binds to, leaves
        // the layout one required view short.
        View layout = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.notification_template_big_media, null);
        ((LinearLayout) layout).removeView(layout.findViewById(R.id.contentView));
        NullPointerException e =
                assertThrows(NullPointerException.class, () -> XRegisterUserViewBinding.bind(layout));
        // The message carries the removed view's full resource name, in the form package:id/name.
        assertEquals("Missing required view with ID: com.alteto.chuanqi:id/contentView", e.getMessage());
    }
}
