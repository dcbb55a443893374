/*
 * Declares the data-binding base type for the login screen. It holds final references to the login
 * and register buttons and the h5, name and password text fields, plus the click and
 * checked-change listeners. Concrete subclasses implement the two setters to store a listener and
 * attach it to the views.
 */
package app.login.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views are cast by the subclass from its mapped bindings array before this constructor receives
 * them.
 */
public abstract class BaseLoginBinding extends ViewDataBinding {

    public View.OnClickListener clickListener;
    public CompoundButton.OnCheckedChangeListener checkedListener;
    public final Button loginButton;
    public final Button registerButton;
    public final EditText h5Edit;
    public final EditText nameEdit;
    public final EditText passwordEdit;

    public BaseLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button loginButton, Button registerButton, EditText h5Edit, EditText nameEdit,
        EditText passwordEdit, TextView passwordError) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.registerButton = registerButton;
        this.h5Edit = h5Edit;
        this.nameEdit = nameEdit;
        this.passwordEdit = passwordEdit;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener);
}
