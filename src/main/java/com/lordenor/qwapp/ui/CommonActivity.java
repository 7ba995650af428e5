/*
 * Hosts a single fragment whose class arrives in the launching Intent under the "fragment" extra.
 * On first creation it builds that fragment and hands it the whole extras Bundle as arguments; on
 * recreation it reuses the fragment that the fragment manager has restored into the container.
 * Activity results, key presses and the return button are then passed to that fragment when it
 * implements the matching nested interface, and otherwise fall back to the activity's own
 * handling.
 */
package com.lordenor.qwapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.solvotra.baselib.R;
import com.lordenor.qwapp.base.BaseActivity;
import com.lordenor.qwapp.base.BaseFragment;

public class CommonActivity extends BaseActivity {

    /**
     * Intent extra key whose value must be a Serializable Class object for a Fragment subclass
     * with a public no-argument constructor.
     */
    public static final String _EXTRA_FRAGMENT = "fragment";
    private Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Only a fresh start builds the fragment, because after a restore the manager has already
        // re-added it and building another would put a second copy in the container.
        if (savedInstanceState == null) {
            try {
                Class<Fragment> fragmentClass = (Class<Fragment>) getIntent().getSerializableExtra(_EXTRA_FRAGMENT);
                fragment = fragmentClass.newInstance();
                fragment.setArguments(getIntent().getExtras());
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).isActivity = true;
                }
                _replaceFragment(R.id.container, fragment);
            } catch (InstantiationException e) {
                e.printStackTrace();
                finish();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } else {
            fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null && fragment instanceof IActivityResult) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment's return value decides whether the key counts as consumed; a null fragment
        // fails instanceof and gets the default handling.
        return fragment instanceof IKeyDownListener ?
                ((IKeyDownListener) fragment).onKeyDown(keyCode, event)
                : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReturn(View v) {
        if (fragment instanceof AENavBack) {
            ((AENavBack) fragment).navBack();
        } else {
            onBackPressed();
        }
    }

    public interface IKeyDownListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    public interface IActivityResult {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface AENavBack {
        void navBack();
    }
}
