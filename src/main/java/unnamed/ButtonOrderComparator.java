package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

/**
 * Orders buttons by checked state, then by pressed state, then by child index in the group. At each step false
 * sorts before true.
 */
public final class ButtonOrderComparator implements Comparator {

    public final MaterialButtonToggleGroup buttonGroup;

    public ButtonOrderComparator(MaterialButtonToggleGroup group)
    {
        buttonGroup = group;
    }

    public final int compare(Object a, Object b)
    {
        MaterialButton buttonOne = (MaterialButton) a;
        MaterialButton buttonTwo = (MaterialButton) b;

        boolean x =  buttonOne.isChecked();
        boolean y = buttonTwo.isChecked();

        int comparison = Boolean.valueOf(x).compareTo(y);
        if (comparison == 0)
            {
                x = buttonOne.isPressed();
                y = buttonTwo.isPressed();

                comparison = Boolean.valueOf(x).compareTo(y);
                if (comparison == 0)
                    {
                        MaterialButtonToggleGroup buttonGroup = this.buttonGroup;

                        // Buttons with equal checked and pressed state keep their layout order.
                        comparison = Integer.valueOf(buttonGroup.indexOfChild(buttonOne))
                                .compareTo(buttonGroup.indexOfChild(buttonTwo));
                    }
            }

        return comparison;
    }
}
