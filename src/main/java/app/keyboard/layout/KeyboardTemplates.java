/*
 * Builds two keyboard layouts as JSON strings, each with a keys array plus a top-level title and
 * type. Each key gives a name, an optional title, a type or an id, and a square box of width w,
 * height h and position x, y, all between 0 and 1. Localized names are spliced in with
 * ResUtilKt.getString2 when the class is first loaded, so they are read once and do not follow
 * later language changes.
 */
package app.keyboard.layout;

import com.cloud.qdesk.R;

import app.util.ResUtilKt;

public class KeyboardTemplates {
    /**
     * Gamepad layout: types 122, 121 and 123 become the builder's left stick, right stick and
     * hold-style direction pad. The other keys carry types in the range 101 to 114, with their
     * label as both name and title. Every key fits inside the unit square; for RT, x 0.92606837
     * plus w 0.06282052 gives 0.98888889. Split numbers such as "0.062" + "82052" form one value
     * only once the pieces are concatenated.
     */
    public static final String layoutPadJson = "{\"keys\":[{\"h\":0.24700855,\"type\":122,\"name\":\""
            + ResUtilKt.getString2(R.string.keyboard_pad_left)
            + "\",\"w\":0.24700855,\"x\":0.013246951,\"y\":0.2828464},{\"h\":0.22435898,\"type\":121,\""
            + "name\":\"" + ResUtilKt.getString2(R.string.keyboard_pad_right)
            + "\",\"w\":0.22435898,\"x\":0.52835876,\"y\":0.47467503},{\"h\":0.17948718,\"name"
            + "\":\"" + ResUtilKt.getString2(R.string.keyboard_pad_direction)
            + "\",\"type\":123,\"w\":0.17948718,\"x\":0.25817496,\"y\":0.5386276},{\"h\":0.062"
            + "82052,\"name\":\"BACK\",\"title\":\"BACK\",\"type\":101,\"w\":0.06282052,\"x\":0"
            + ".011155544,\"y\":0.024074074},{\"h\":0.06282052,\"name\":\"START\",\"title\":\"ST"
            + "ART\",\"type\":102,\"w\":0.06282052,\"x\":0.09947573,\"y\":0.024074074},{\"h\":0"
            + ".06282052,\"name\":\"LT\",\"title\":\"LT\",\"type\":103,\"w\":0.06282052,\"x\":0"
            + ".011111111,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"LB\",\"title\":\"LB\",\""
            + "type\":104,\"w\":0.06282052,\"x\":0.100792415,\"y\":0.17707771},{\"h\":0.06282052"
            + ",\"name\":\"LS\",\"title\":\"LS\",\"type\":107,\"w\":0.06282052,\"x\":0.190473"
            + "72,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"RS\",\"title\":\"RS\",\"type\":10"
            + "8,\"w\":0.06282052,\"x\":0.74670576,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\""
            + "RB\",\"title\":\"RB\",\"type\":106,\"w\":0.06282052,\"x\":0.836387065,\"y\":0.177077"
            + "71},{\"h\":0.06282052,\"name\":\"RT\",\"title\":\"RT\",\"type\":105,\"w\":0.0628205"
            + "2,\"x\":0.92606837,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"X\",\"title\":\"X"
            + "\",\"type\":111,\"w\":0.06282052,\"x\":0.76824796,\"y\":0.55081546},{\"h\":0.0628205"
            + "2,\"name\":\"Y\",\"title\":\"Y\",\"type\":112,\"w\":0.06282052,\"x\":0.8336046,\"y\""
            + ":0.3936376},{\"h\":0.06282052,\"name\":\"B\",\"title\":\"B\",\"type\":114,\"w\":0.06"
            + "282052,\"x\":0.90195143,\"y\":0.55359066},{\"h\":0.06282052,\"name\":\"A\",\"title"
            + "\":\"A\",\"type\":113,\"w\":0.06282052,\"x\":0.8365949,\"y\":0.7127026}],\"title\":"
            + "\"" + ResUtilKt.getString2(R.string.keyboard_pad_virtual) + "\",\"type\":1}";
    /**
     * Layout of nine equal keys, each 0.06282052 square: six in a column at x 0.011111111 and
     * three at x 0.92606837. The keys carry an id rather than a type, except the mouse-switch key,
     * which has type 4 and a bgName and no id.
     */
    public static final String layoutLolJson = "{\"keys\":[{\"h\":0.06282052,\"id\":111,\"name\":\"Esc"
            + "\",\"title\":\"ESC\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.03239969},{\"h\":0"
            + ".06282052,\"id\":51,\"name\":\"w\",\"title\":\"" + ResUtilKt.getString2(R.string.keyboard_lol_all_site)
            + "\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.18263781},{\"h\":0.06282052,\"id\":"
            + "33,\"name\":\"e\",\"title\":\"" + ResUtilKt.getString2(R.string.keyboard_lol_sell)
            + "\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.33527425},{\"bgName\":\"ic_key_mou"
            + "se_switch\",\"h\":0.06282052,\"type\":4,\"name\":\""
            + ResUtilKt.getString2(R.string.keyboard_lol_switch_mouse)
            + "\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0"
            + ".49346116},{\"h\":0.06282052,\"id\":32,\"name\":\"d\",\"title\":\""
            + ResUtilKt.getString2(R.string.keyboard_lol_refresh)
            + "\",\"w\":0.06282052,\"x\":0"
            + ".011111111,\"y\":0.6454182},{\"h\":0.06282052,\"id\":34,\"name\":\"f\",\"title\":\""
            + ResUtilKt.getString2(R.string.keyboard_lol_up_level)
            + "\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.80743736},{\"h\":0.06282052,\"i"
            + "d\":10,\"name\":\"3\",\"title\":\""
            + ResUtilKt.getString2(R.string.keyboard_lol_up)
            + "\",\"w\":0.06282052,"
            + "\"x\":0.92606837,\"y\":0.23536676},{\"h\":0.06282052,\"id\":8,\"name\":\"1\",\"ti"
            + "tle\":\"" + ResUtilKt.getString2(R.string.keyboard_lol_down)
            + "\",\"w\":0.06282052,\"x\":0.92606837,\"y\":0.43703184},{\"h\":0.06282052,\"id\":6"
            + "2,\"name\":\"Space\",\"title\":\""
            + ResUtilKt.getString2(R.string.keyboard_lol_same)
            + "\",\"w\":0.06282052,\"x\":0.9260"
            + "6837,\"y\":0.6340717}],\"title\":\""
            + ResUtilKt.getString2(R.string.keyboard_lol_title) + "\",\"type\":3}";
}
