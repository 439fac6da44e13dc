// Stand-in for Google's TV ads controls library, which Maven Central does not serve: the app names
// this fragment only to reach the class, so it holds no members.
package com.google.android.tv.ads.controls;

import androidx.fragment.app.Fragment;

public final class WhyThisAdFragment extends Fragment {
}
