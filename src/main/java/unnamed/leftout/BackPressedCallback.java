// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.BackPressedCallback that are a library's own internals (androidx.fragment
// FragmentManager's back callback), which R8 merged into it. No app code constructs this kind, and it calls
// that library's non-public internals, so it cannot compile against the served library. Kept here as it
// stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- BackPressedCallback.java, first commit lines 25-36
            case 0:
                ConfigSource configSource = (ConfigSource) target;
                // Pending work runs before backCallback.enabled is read to choose between popping
                // the back stack and passing back on.
                configSource.executePending(true);
                if (configSource.backCallback.enabled) {
                    configSource.popBackStackImmediate();
                    return;
                } else {
                    configSource.backDispatcher.dispatchBack();
                    return;
                }

    // ---- BackPressedCallback.java, first commit lines 46-51
    public BackPressedCallback(ConfigSource activity) {
        // Passing false to super makes this callback start disabled.
        super(false);
        this.kind = 0;
        this.target = activity;
    }
