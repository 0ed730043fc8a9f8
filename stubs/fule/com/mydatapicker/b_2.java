// Stand-in for mydatapicker's list picker dialog, under the names the app calls it by (b_2, its
// Builder a_2 and listener b_3): a single-choice list with a cancel button. A choice hands the
// item and its position to the listener; cancel calls a().
package fule.com.mydatapicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    /** Listener: a(item, position) on a choice, a() on cancel. */
    public interface b_3 {
        void a(String item, int position);

        void a();
    }

    /** Builder */
    public static class a_2 {
        private final Context context;
        private List<String> items = new ArrayList<>();
        private int selected = -1;
        private String cancelText = "取消";
        private b_3 listener;

        public a_2(Context context) {
            this.context = context;
        }

        /** The items to choose from. */
        public a_2 a(List<String> items) {
            this.items = items;
            return this;
        }

        /** Position shown as chosen when the list opens. */
        public a_2 a(int selected) {
            this.selected = selected;
            return this;
        }

        /** Text of the cancel button. */
        public a_2 a(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public a_2 a(b_3 listener) {
            this.listener = listener;
            return this;
        }

        public Dialog a() {
            return new AlertDialog.Builder(context)
                    .setSingleChoiceItems(items.toArray(new String[0]), selected, (dialog, which) -> {
                        dialog.dismiss();
                        listener.a(items.get(which), which);
                    })
                    .setNegativeButton(cancelText, (dialog, which) -> listener.a())
                    .create();
        }
    }
}
