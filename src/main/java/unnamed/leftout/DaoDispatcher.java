// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.DaoDispatcher that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- DaoDispatcher.java, first commit lines 26-32
   /**
    * This constructor ignores the database and always selects case 13.
    */
   public DaoDispatcher(AppDatabase database) {
      this.opcode = 13;
   }


    // ---- DaoDispatcher.java, first commit lines 93-135
         // Acts as a type filter. It returns the element only when it is a ThreadLocalMarker and
         // null otherwise, so it never throws on a mismatch.
         case 0: {
            ContextElement element = (ContextElement)input;
            if (element instanceof ThreadLocalMarker) {
               input = element;
            } else {
               input = null;
            }

            return (ThreadLocalMarker)input;
         }
         case 1: {
            Map.Entry entry = (Map.Entry)input;
            // The bare getClass() calls in these cases only force a NullPointerException on a null
            // argument.
            entry.getClass();
            String key = (String)entry.getKey();
            Object value = entry.getValue();
            StringBuilder builder = new StringBuilder();
            builder.append(key);
            builder.append(" : ");
            // Array values go through Arrays.toString so their contents are printed, not the array
            // identity. For example, key "a" with {1, 2} gives "a : [1, 2]".
            input = value;
            if (value instanceof Object[]) {
               Object[] values = (Object[])value;
               input = Arrays.toString(values);
            }

            builder.append(input);
            return builder.toString();
         }
         case 2: {
            ContextElement element = (ContextElement)input;
            if (element instanceof ClosableKeyedElement) {
               input = element;
            } else {
               input = null;
            }

            return (ClosableKeyedElement)input;
         }

    // ---- DaoDispatcher.java, first commit lines 141-163
         // Follows the link to the next pair. Returns null when next is not a KeyValuePair, which
         // includes null and marks the end of the chain.
         case 4: {
            KeyValuePair pair = (KeyValuePair)input;
            pair.getClass();
            if (pair.next instanceof KeyValuePair) {
               input = (KeyValuePair)pair.next;
            } else {
               input = null;
            }

            return (KeyValuePair)input;
         }
         case 5: {
            KeyValuePair pair = (KeyValuePair)input;
            pair.getClass();
            // Formats the pair as key=value. For example, key "x" with value 3 gives "x=3".
            StringBuilder text = new StringBuilder();
            text.append(pair.key);
            text.append('=');
            text.append(pair.value);
            return text.toString();
         }

    // ---- DaoDispatcher.java, first commit lines 228-230
         case 13:
            ((Unreachable)input).getClass();
            throw new ExceptionStub(0);
