// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.Util that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- Util.java, first commit lines 3-5
import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

    // ---- Util.java, first commit lines 7-7
import com.mapbox.bindgen.RecordUtils;

    // ---- Util.java, first commit lines 13-15
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

    // ---- Util.java, first commit lines 38-41
	public static int sumOffsets(int value, int offset1, int offset2, int offset3) {
		return Bits.encodedSize(value) + offset1 + offset2 + offset3;
	}


    // ---- Util.java, first commit lines 87-92
	public static String appendFieldString(String fieldName, StringBuilder sb, String suffix) {
		sb.append(RecordUtils.fieldToString(fieldName));
		sb.append(suffix);
		return sb.toString();
	}


    // ---- Util.java, first commit lines 113-118
	public static HashMap singletonMap(Class key, ResponseHandler value) {
		HashMap map = new HashMap();
		map.put(key, value);
		return map;
	}


    // ---- Util.java, first commit lines 123-190
	public static void appendLongField(long value, StringBuilder sb, String suffix) {
		sb.append(RecordUtils.fieldToString(Long.valueOf(value)));
		sb.append(suffix);
	}

	public static void closeQuietly(Closeable2 resource) throws Exception {
		if(resource instanceof AutoCloseable) {
			resource.close();
			return;
		}
		// The common pool is never shut down, since it is shared.
		if(resource instanceof ExecutorService) {
			ExecutorService service = (ExecutorService)resource;
			if(service != ForkJoinPool.commonPool()) {
				boolean terminated = service.isTerminated();
				if(!terminated) {
					service.shutdown();
					int interruptFlag = 0;
					// Waits in one-day slices until terminated. The first interrupt escalates to
					// shutdownNow, and later interrupts only keep the wait going.
					while(!terminated) {
						try {
							terminated = service.awaitTermination(1L, TimeUnit.DAYS);
						}
						catch(InterruptedException e) {
							if(interruptFlag == 0) {
								service.shutdownNow();
								interruptFlag = 1;
							}
						}
					}
					// Restores the interrupt status swallowed during the wait, so the caller still
					// sees it.
					if(interruptFlag != 0) {
						Thread.currentThread().interrupt();
					}
				}
			}
			return;
		}
		if(resource instanceof TypedArray) {
			((TypedArray)resource).recycle();
			return;
		}
		if(resource instanceof MediaMetadataRetriever) {
			((MediaMetadataRetriever)resource).release();
			return;
		}
		if((Object)resource instanceof MediaDrm) {
			((MediaDrm)((Object)resource)).release();
			return;
		}
		ErrorUtils.fail();
	}

	public static void failIfNotNull(Object value) {
		// Only null passes.
		if(value == null) {
			return;
		}
		AssertionHelper.fail();
	}

	public static void appendField(String fieldName, StringBuilder sb, String suffix) {
		sb.append(RecordUtils.fieldToString(fieldName));
		sb.append(suffix);
	}

