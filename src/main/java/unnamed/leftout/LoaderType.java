// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.LoaderType that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- LoaderType.java, first commit lines 5-6
import android.database.Cursor;
import android.os.Build;

    // ---- LoaderType.java, first commit lines 9-11
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

    // ---- LoaderType.java, first commit lines 34-39
    public static final LoaderType TYPE_1 = new LoaderType(1);
    public static final LoaderType TYPE_2 = new LoaderType(2);
    public static final LoaderType TYPE_3 = new LoaderType(3);
    public static final LoaderType TYPE_4 = new LoaderType(4);
    public static final LoaderType TYPE_5 = new LoaderType(5);
    public static final LoaderType TYPE_6 = new LoaderType(6);

    // ---- LoaderType.java, first commit lines 41-41
    public static final LoaderType TYPE_28 = new LoaderType(28);

    // ---- LoaderType.java, first commit lines 46-74
    // Names and values alternate in the list; a null value writes the name alone.
    public static final void appendQueryParams(List<String> paramsNameAndValues, StringBuilder target) {
        IntProgression intProgression2 = ByteUtils.step(ByteUtils.until(0, paramsNameAndValues.size()), 2);
        int index = intProgression2.first;
        int last = intProgression2.last;
        int step = intProgression2.step;
        if (step > 0 && index <= last || step < 0 && last <= index) {
            while (true) {
                String paramName = (String) paramsNameAndValues.get(index);
                String paramValue = (String) paramsNameAndValues.get(index + 1);
                // A separator goes only before the second and later pairs, so the output never
                // starts with '&'.
                if (index > 0) {
                    target.append('&');
                }
                target.append(paramName);
                if (paramValue != null) {
                    target.append('=');
                    target.append(paramValue);
                }
                // The loop stops only on reaching last exactly, so the progression's last must be
                // a reachable index.
                if (index == last) {
                    return;
                }
                index += step;
            }
        }
    }

    // ---- LoaderType.java, first commit lines 110-137
    
    
    
    public static TlsVersion parseTlsVersion(String version) {
        version.getClass();
        // The hash only narrows the choice; equals still confirms the exact name, so a colliding
        // string never matches by accident.
        switch (version.hashCode()) {
            case 79201641:
                if (version.equals("SSLv3")) return TlsVersion.SSL_3_0;
                break;
            case 79923350:
                if (version.equals("TLSv1")) return TlsVersion.TLS_1_0;
                break;
            case -503070503:
                if (version.equals("TLSv1.1")) return TlsVersion.TLS_1_1;
                break;
            case -503070502:
                if (version.equals("TLSv1.2")) return TlsVersion.TLS_1_2;
                break;
            case -503070501:
                if (version.equals("TLSv1.3")) return TlsVersion.TLS_1_3;
                break;
        }
        // Any other name goes to the failure path; null comes back only if that call returns.
        CompletionListener.fail("Unexpected TLS version: ".concat(version));
        return null;
    }

    // ---- LoaderType.java, first commit lines 139-156
    public static Protocol parseProtocol(String protocol) {
        if (protocol.equals("http/1.0")) return Protocol.HTTP_1_0;
        if (protocol.equals("http/1.1")) return Protocol.HTTP_1_1;
        if (protocol.equals("h2_prior_knowledge")) return Protocol.H2_PRIOR_KNOWLEDGE;
        if (protocol.equals("h2")) return Protocol.HTTP_2;
        if (protocol.equals("spdy/3.1")) return Protocol.SPDY_3;
        if (protocol.equals("quic")) return Protocol.QUIC;

        // Checked after the exact names, so any remaining name that hasPrefix accepts for "h3"
        // maps to HTTP_3.
        if (CsvSanitizer.hasPrefix(protocol, "h3", false)) {
            return Protocol.HTTP_3;
        }

        AssertionHelper.fail("Unexpected protocol: ".concat(protocol));
        return null;
    }
    

    // ---- LoaderType.java, first commit lines 158-170
    
    
    @Override
	public byte[] transform(byte[] me, int i, int length) {
        byte[] result = new byte[length];
        System.arraycopy(me, i, result, 0, length);
        return result;
    }
    
    @Override
	public void onScrollLimit(int l, int i, int i1, boolean b) {
        
    }

    // ---- LoaderType.java, first commit lines 172-187
    @Override
	public void onScrollProgress(int i, int i1, int i2, int i3) {
        
    }
    
	public boolean accepts(CharSequence mimeType) {
        return false;
    }

    @Override
	public void accept(Object o, Object value) {
        // o must be a TaskSink and value a TaskSource, or the casts throw ClassCastException.
        TaskSource task = (TaskSource) value;
        ((TaskSink) o).submit(new TaskOptions(Long.MAX_VALUE, 0, false, null), task);
    }
    

    // ---- LoaderType.java, first commit lines 273-538
    
    @Override
    public String toString() {
        // Only type 22 has a custom name; every other type uses Object's default.
        switch (this.type) {
            case 22:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }
	@Override
	public int getDescriptionResId(Context context) {
        // Reads the version from a module descriptor bundled with the app. It returns 0 when the
        // class is absent, its id does not match, or reflection fails.
        final String moduleId = "com.google.android.gms.cronet_dynamite";
        try {
            final ClassLoader classLoader = context.getApplicationContext().getClassLoader();
            final int additionalLength = moduleId.length();
            // These lengths only size the builders; they do not change the text.
            int len1 = 61;
            int totalCapacity = additionalLength + len1;
            final StringBuilder builder = new StringBuilder(totalCapacity);
            builder.append("com.google.android.gms.dynamite.descriptors.com.google.android.gms.cronet_dynamite.ModuleDescriptor");
            String descriptorName = builder.toString();
            final Class<?> descriptorClass = classLoader.loadClass(descriptorName);
            final Field moduleIdFld = descriptorClass.getDeclaredField("MODULE_ID");
            final Field moduleVersionFld = descriptorClass.getDeclaredField("MODULE_VERSION");

            // A version is trusted only when the descriptor's MODULE_ID equals the expected id; on
            // a mismatch it logs and falls through to 0.
            if (EqualityUtils.areEqual(moduleIdFld.get(null), moduleId)) {
                int descriptorId = moduleVersionFld.getInt(null);
                return descriptorId;
            }
            final Object streKey = moduleIdFld.get(null);
            int len2 = 50;
            len1 = String.valueOf(streKey).length();
            len2 += len1 + additionalLength + 1;
            final StringBuilder errorBuilder = (new StringBuilder(len2)).append("Module descriptor id '").append(streKey);
            String mismatchText = "' didn't match expected id '";
            final StringBuilder builder2 = errorBuilder.append(mismatchText);
            final StringBuilder str3 = builder2.append(moduleId);
            final String message = str3.append('\'').toString();
            Log.e("DynamiteModule", message);
        } catch (final ClassNotFoundException e) {
            int len0 = moduleId.length();
            String message = new StringBuilder(len0 + 45).append("Local module descriptor class for com.google.android.gms.cronet_dynamite not found.").toString();
            Log.w("DynamiteModule", message);
        } catch (final Exception e) {
            String slen1 = e.getMessage();
            Object tmp = slen1;

            String message = new StringBuilder(String.valueOf(slen1).length() + 40).append("Failed to load module descriptor class: " + tmp).toString();
            Log.e("DynamiteModule", message);
        }
        int i = 0;
        return i;
    }
	@Override
	public int getDescriptionResId(Context context, boolean flag) {
        Boolean useV2;
        // The V2 decision is made once and cached in ModuleLoader.useV2 under the class lock.
        // Later calls skip straight to the query.
        synchronized (ModuleLoader.class) {
            useV2 = ModuleLoader.useV2;
            if (useV2 == null) {
                try {
                    Field loaderField = context.getApplicationContext().getClassLoader()
                            .loadClass(DynamiteModule.DynamiteLoaderClassLoader.class.getName())
                            .getDeclaredField("sClassLoader");
                    synchronized (loaderField.getDeclaringClass()) {
                        ClassLoader loader = (ClassLoader) loaderField.get(null);
                        // The system class loader in sClassLoader marks V2 as already rejected;
                        // any other non-null loader means one is installed and is reused.
                        if (loader == ClassLoader.getSystemClassLoader()) {
                            useV2 = Boolean.FALSE;
                        } else if (loader != null) {
                            try {
                                ModuleLoader.initLoader(loader);
                            } catch (RemoteModuleException ignored) {
                                // the existing loader is used anyway
                            }
                            useV2 = Boolean.TRUE;
                        } else {
                            if (!ModuleLoader.isV2Available(context)) {
                                // These early returns leave useV2 unset, so the next call runs the
                                // decision again.
                                return 0;
                            }
                            if (!ModuleLoader.v2Disabled && !Boolean.TRUE.equals(null)) {
                                try {
                                    int version = ModuleLoader.queryRemoteVersion(context, flag, true);
                                    String path = ModuleLoader.modulePath;
                                    if (path == null || path.isEmpty()) {
                                        return version;
                                    }
                                    ClassLoader moduleLoader = ClassLoaderHelper.findExistingLoader();
                                    if (moduleLoader == null) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            PlatformClassLoaders.prepare();
                                            String dexPath = ModuleLoader.modulePath;
                                            BaseUtils.checkNotNull(dexPath);
                                            moduleLoader = PlatformClassLoaders.create(ClassLoader.getSystemClassLoader(), dexPath);
                                        } else {
                                            String dexPath = ModuleLoader.modulePath;
                                            BaseUtils.checkNotNull(dexPath);
                                            ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
                                            moduleLoader = new ModuleClassLoader(dexPath, systemClassLoader);
                                        }
                                    }
                                    // The loader is initialised before it is stored, and useV2 is
                                    // set to TRUE directly because this path returns before the
                                    // caching step.
                                    ModuleLoader.initLoader(moduleLoader);
                                    loaderField.set(null, moduleLoader);
                                    ModuleLoader.useV2 = Boolean.TRUE;
                                    return version;
                                } catch (RemoteModuleException e) {
                                    // On failure the system class loader is stored, so later calls
                                    // see V2 as rejected without trying again.
                                    loaderField.set(null, ClassLoader.getSystemClassLoader());
                                    useV2 = Boolean.FALSE;
                                }
                            } else {
                                loaderField.set(null, ClassLoader.getSystemClassLoader());
                                useV2 = Boolean.FALSE;
                            }
                        }
                    }
                } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                    String error = e.toString();
                    Log.w("DynamiteModule", new StringBuilder(error.length() + 30).append("Failed to load module via V2: ").append(error).toString());
                    useV2 = Boolean.FALSE;
                }
                ModuleLoader.useV2 = useV2;
            }
        }

        // Unboxing is fine here: every path that reaches this line has set useV2.
        if (useV2) {
            try {
                return ModuleLoader.queryRemoteVersion(context, flag, false);
            } catch (RemoteModuleException e) {
                String message = e.getMessage();
                Log.w("DynamiteModule", new StringBuilder(String.valueOf(message).length() + 42).append("Failed to retrieve remote module version: ").append(message).toString());
                return 0;
            }
        }

        DynamiteLoader loaderService = ModuleLoader.getLoaderService(context);
        if (loaderService == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            // The reply to this call is read as the loader version, which picks the query below: 3
            // and up use the cursor, 2 uses call 5, and lower versions use call 3.
            Parcel reply = loaderService.transact(loaderService.obtainData(), 6);
            int loaderVersion = reply.readInt();
            reply.recycle();
            if (loaderVersion < 3) {
                int moduleVersion;
                if (loaderVersion == 2) {
                    Log.w("DynamiteModule", "IDynamite loader version = 2, no high precision latency measurement.");
                    ObjectWrapper wrapper = new ObjectWrapper(context);
                    Parcel data = loaderService.obtainData();
                    ParcelHelper.writeInterface(data, wrapper);
                    data.writeString("com.google.android.gms.cronet_dynamite");
                    data.writeInt(flag ? 1 : 0);
                    Parcel versionReply = loaderService.transact(data, 5);
                    moduleVersion = versionReply.readInt();
                    versionReply.recycle();
                } else {
                    Log.w("DynamiteModule", "IDynamite loader version < 2, falling back to getModuleVersion2");
                    ObjectWrapper wrapper = new ObjectWrapper(context);
                    Parcel data = loaderService.obtainData();
                    ParcelHelper.writeInterface(data, wrapper);
                    data.writeString("com.google.android.gms.cronet_dynamite");
                    data.writeInt(flag ? 1 : 0);
                    Parcel versionReply = loaderService.transact(data, 3);
                    moduleVersion = versionReply.readInt();
                    versionReply.recycle();
                }
                return moduleVersion;
            }
            ThreadLocal holderLocal = ModuleLoader.cursorHolder;
            CursorHolder holder = (CursorHolder) holderLocal.get();
            // A cursor kept in this thread's holder is reused, and no new query is made.
            if (holder != null && holder.cursor != null) {
                return holder.cursor.getInt(0);
            }
            cursor = (Cursor) ObjectWrapper.unwrap(loaderService.queryModule(new ObjectWrapper(context), flag,
                    (Long) ModuleLoader.startTime.get()));
            if (cursor == null || !cursor.moveToFirst()) {
                Log.w("DynamiteModule", "Failed to retrieve remote module version.");
                return 0;
            }
            int moduleVersion = cursor.getInt(0);
            // Only a positive version is handed to the holder. Otherwise the cursor stays local
            // and the finally block closes it.
            if (moduleVersion > 0) {
                CursorHolder current = (CursorHolder) holderLocal.get();
                if (current != null && current.cursor == null) {
                    // the thread's holder takes the cursor, so it is not closed here
                    current.cursor = cursor;
                    cursor = null;
                }
            }
            return moduleVersion;
        } catch (RemoteException e) {
            String message = e.getMessage();
            Log.w("DynamiteModule", new StringBuilder(String.valueOf(message).length() + 42).append("Failed to retrieve remote module version: ").append(message).toString());
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

	@Override
	public WindowInsets2 applyWindowInsets(View view, WindowInsets2 insets, RelativePadding initialPadding) {
        // initialPadding is changed in place and keeps the new values. Left and right insets swap
        // in RTL: with left 10, right 0 and RTL, end grows by 10.
        initialPadding.bottom += insets.getBottomInset();
        boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int paddingStart = insets.getLeftInset();
        int paddingEnd = insets.getRightInset();
        initialPadding.start += isRtl ? paddingEnd : paddingStart;
        initialPadding.end += isRtl ? paddingStart : paddingEnd;
        view.setPaddingRelative(
                initialPadding.start,
                initialPadding.top,
                initialPadding.end,
                initialPadding.bottom
        );
        return insets;
    }

	@Override
	public Object convert(Object me) {
        final ResponseBody value = (ResponseBody) me;
        // The whole body is read into memory. The original is closed even when reading fails, so
        // it never stays open.
        try {
            final BufferSink buffer = new BufferSink();
            value.source().readAll(buffer);
            return new BufferedResponseBody(value.contentType(), value.contentLength(), buffer);
        } finally {
            value.close();
        }
    }
	
	
	@Override
	public Object provideExecutor(Container container) {
        TypeKey key = new TypeKey(BlockingExecutor.class, Executor.class);
		Object executor = container.get(key);
        // Throws NullPointerException if the container has no Executor under the BlockingExecutor
        // key.
        executor.getClass();
        return UnitConverter.toDispatcher((Executor) executor);
    }

    
