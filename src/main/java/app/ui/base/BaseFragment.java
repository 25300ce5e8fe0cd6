package app.ui.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments; list rows get it as their item binder.
 */
public class BaseFragment extends Fragment {
}
