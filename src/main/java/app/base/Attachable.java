/*
 * Contract for objects that receive a FragmentActivity after they are created.
 */
package app.base;

import androidx.fragment.app.FragmentActivity;

public interface Attachable {

    void attachActivity(FragmentActivity activity);

}
