/*
 * Reads one custom-attribute element from a layout XML resource into a typed value and adds it to
 * a map keyed by name. parseAttributes takes the attribute name and whichever value attribute is
 * present and records a type code for that value. It then hands the value to setValue, which
 * stores it in the field the code selects. The type codes used are 1 integer, 2 float, 3 and 4
 * color, 5 string, 6 boolean, 7 dimension and 8 reference.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

public final class CustomAttributeValue {
    public boolean booleanValue;
    public int colorValue;
    /**
     * Set when the name came from the index-10 attribute, which is stored without capitalising.
     */
    public boolean flagged;
    public float floatValue;
    public int intValue;
    public String stringValue;
    /**
     * Type code assigned by parseAttributes (1 to 8); setValue ignores any other value.
     */
    public int type;

    public CustomAttributeValue() {
        this.flagged = false;
    }

    /**
     * Takes only the type from source, not its value or flag; a null source throws
     * NullPointerException.
     */
    public CustomAttributeValue(CustomAttributeValue source, Object value) {
        this.flagged = false;
        source.getClass();
        this.type = source.type;
        setValue(value);
    }

    /**
     * When several value attributes are present, each one overwrites the previous, so the one read
     * last wins; the same holds for the name.
     */
    public static void parseAttributes(Context context, XmlResourceParser parser, HashMap attributes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), LayoutStyleables.CUSTOM_ATTRIBUTE);
        int indexCount = obtainStyledAttributes.getIndexCount();
        String name = null;
        boolean flag = false;
        int valueType = 0;
        Object value = null;
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                name = obtainStyledAttributes.getString(index);
                // The first letter is upper-cased, so "textColor" becomes "TextColor"; an empty
                // name is kept as it is.
                if (name != null && name.length() > 0) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(Character.toUpperCase(name.charAt(0)));
                    builder.append(name.substring(1));
                    name = builder.toString();
                }
            } else if (index == 10) {
                name = obtainStyledAttributes.getString(index);
                flag = true;
            } else if (index == 1) {
                boolean bool = obtainStyledAttributes.getBoolean(index, false);
                value = Boolean.valueOf(bool);
                valueType = 6;
            } else if (index == 3) {
                value = Integer.valueOf(obtainStyledAttributes.getColor(index, 0));
                valueType = 3;
            } else if (index == 2) {
                value = Integer.valueOf(obtainStyledAttributes.getColor(index, 0));
                valueType = 4;
            } else if (index == 7) {
                // The dimension, read in pixels, is passed through applyDimension as dip, so it is
                // multiplied by the display density.
                value = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, obtainStyledAttributes.getDimension(index, 0.0f), context.getResources().getDisplayMetrics()));
                valueType = 7;
            } else if (index == 4) {
                value = Float.valueOf(obtainStyledAttributes.getDimension(index, 0.0f));
                valueType = 7;
            } else if (index == 5) {
                // A missing float gives NaN, and a missing integer below gives -1.
                value = Float.valueOf(obtainStyledAttributes.getFloat(index, Float.NaN));
                valueType = 2;
            } else if (index == 6) {
                value = Integer.valueOf(obtainStyledAttributes.getInteger(index, -1));
                valueType = 1;
            } else if (index == 9) {
                value = obtainStyledAttributes.getString(index);
                valueType = 5;
            } else if (index == 8) {
                int resourceId = obtainStyledAttributes.getResourceId(index, -1);
                // If the attribute is not a resource reference, its plain integer value is used
                // instead.
                if (resourceId == -1) {
                    resourceId = obtainStyledAttributes.getInt(index, -1);
                }
                value = Integer.valueOf(resourceId);
                valueType = 8;
            }
        }
        // Nothing is stored unless both a name and a value were found; an existing entry with the
        // same name is replaced.
        if (!(name == null || value == null)) {
            CustomAttributeValue customAttributeValue = new CustomAttributeValue();
            customAttributeValue.type = valueType;
            customAttributeValue.flagged = flag;
            customAttributeValue.setValue(value);
            attributes.put(name, customAttributeValue);
        }
        // Recycling returns the TypedArray to the system pool and must come after all reads.
        obtainStyledAttributes.recycle();
    }

    public final void setValue(Object value) {
        // The value must be the boxed class that the type code implies, or a ClassCastException is
        // thrown; types 2 and 7 share floatValue, and types 1 and 8 share intValue.
        switch (this.type - 1) {
            case 0:
            case 7:
                this.intValue = ((Integer) value).intValue();
                break;
            case 1:
                this.floatValue = ((Float) value).floatValue();
                break;
            case 2:
            case 3:
                this.colorValue = ((Integer) value).intValue();
                break;
            case 4:
                this.stringValue = (String) value;
                break;
            case 5:
                this.booleanValue = ((Boolean) value).booleanValue();
                break;
            case 6:
                this.floatValue = ((Float) value).floatValue();
                break;
            default:
                break;
        }
    }
}
