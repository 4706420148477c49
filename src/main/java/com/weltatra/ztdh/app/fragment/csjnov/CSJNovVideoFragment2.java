package com.weltatra.ztdh.app.fragment.csjnov;

import com.weltatra.ztdh.app.base.BaseFragment;
import com.weltatra.ztdh.app.databinding.FragmentCsjDpVideoBinding;

/** The novel-video page; created by HomeActivity but never shown. */
public class CSJNovVideoFragment2 extends BaseFragment<FragmentCsjDpVideoBinding> {
}
