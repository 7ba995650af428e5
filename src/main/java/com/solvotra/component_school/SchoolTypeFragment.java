package com.solvotra.component_school;

import com.lordenor.qwapp.base._BaseFragment;

public class SchoolTypeFragment extends _BaseFragment {
    // [skeleton: school]
}
