/*
 * Keeps one record per integer index, each holding a title, an item list, a counter, an
 * append-only log and a boolean flag. register must run first for an index. The other per-index
 * mutators and getters quietly ignore an unknown index, returning 0 or false where they return a
 * value. joinItems and joinItemsAsJamo read the entry without that check. countActive and
 * formatSummary scan every record to count how many have a nonzero or a zero counter.
 */
package kr.sysalin.eggconvo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kr.sysalin.eggconvo.quiz.TextMatcher;

public class CounterTracker {
    /**
     * Keyed by index, and register never replaces an entry, so the first title and list given for
     * an index stay for the tracker's lifetime.
     */
    private Map<Integer, Entry> entries;

    public class Entry {
        public String title;
        public List<String> items;
        int count;
        List<String> logs;
        private boolean flag;

        /**
         * items keeps the caller's list itself rather than a copy, so later changes to that list
         * show up in joinItems and joinItemsAsJamo.
         */
        Entry(String title, List<String> items) {
            this.title = title;
            this.items = items;
            this.logs = new ArrayList<>();
            this.count = 0;
            this.flag = false;
        }

        void addLog(String log) {
            // Inserting at position logs.size() puts the text after every existing line, so the
            // log keeps arrival order.
            logs.add(logs.size(), log);
        }

        void increment() {
            ++count;
        }

        void setFlag(boolean flag) { this.flag = flag; }
    }

    public CounterTracker() {
        entries = new HashMap<>();
    }

    /**
     * A duplicate index returns at once, so the first registration wins and the later title and
     * list are dropped.
     */
    public void register(int index, String title, List<String> list) {
        if (entries.containsKey(index)) {
            return;
        }
        entries.put(index, new Entry(title, list));
    }

    /**
     * addLine and appendLine both append text to the entry's log, and both do nothing for an
     * unregistered index.
     */
    public void addLine(int index, String text) {
        if (!entries.containsKey(index)) {
            return;
        }

        Entry entry = entries.get(index);
        entry.addLog(text);
    }

    public void appendLine(int index, String text) {
        if (!entries.containsKey(index)) {
            return;
        }

        Entry entry = entries.get(index);
        entry.addLog(text);
    }

    public void increment(int index) {
        if (!entries.containsKey(index)) {
            return;
        }

        Entry entry = entries.get(index);
        entry.increment();
    }

    /**
     * Returns 0 both for an unknown index and for a registered entry that was never incremented,
     * so callers cannot tell these apart.
     */
    public int getCount(int index) {
        if (!entries.containsKey(index)) {
            return 0;
        }

        Entry entry = entries.get(index);
        return entry.count;
    }

    /**
     * The separator is added only when another item follows, so ["a","b","c"] gives "a, b, c" with
     * no trailing comma, and an empty list gives "". The index must already be registered, because
     * the entry is read without a containsKey check.
     */
    public String joinItems(int index) {
        StringBuilder builder = new StringBuilder();
        Entry entry = entries.get(index);
        for (Iterator<String> iterator = entry.items.iterator(); iterator.hasNext();) {
            String item = iterator.next();
            builder.append(item);
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        return builder.toString();
    }

    /**
     * Builds the same ", "-joined string as joinItems and then passes the whole string, separators
     * included, to TextMatcher.toJamo. The index must already be registered.
     */
    public String joinItemsAsJamo(int index) {
        StringBuilder builder = new StringBuilder();
        Entry entry = entries.get(index);
        for (Iterator<String> iterator = entry.items.iterator(); iterator.hasNext();) {
            String item = iterator.next();
            builder.append(item);
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }

        return TextMatcher.toJamo(builder.toString());
    }

    /**
     * Counts the entries whose counter is above zero, so an entry registered but never incremented
     * is not counted.
     */
    public int countActive() {
        int n = 0;
        for (Integer i : entries.keySet()) {
            Entry entry = entries.get(i);
            if (entry.count > 0) {
                ++n;
            }
        }
        return n;
    }

    /**
     * The format receives the zero-count total first and the entry total second. With three
     * entries counting 0, 2 and 0, the format "%d of %d" gives "2 of 3".
     */
    public String formatSummary(String format) {
        int zeroCount = 0;
        int totalCount = 0;

        for (Integer i : entries.keySet()) {
            Entry entry = entries.get(i);
            if (entry.count == 0) {
                ++zeroCount;
            }
            ++totalCount;
        }

        return String.format(format, zeroCount, totalCount);
    }

    public void setFlag(int index, boolean flag) {
        if (!entries.containsKey(index)) {
            return;
        }

        Entry entry = entries.get(index);
        entry.setFlag(flag);
    }

    /**
     * Returns false both for an unknown index and for an entry whose flag was never set.
     */
    public boolean hasFlag(int index) {
        if (!entries.containsKey(index)) {
            return false;
        }

        Entry entry = entries.get(index);
        return entry.flag;
    }
}
