/*
 * Builds a lookup from typed characters to the key-code sequences that reproduce them, and replays
 * a sequence through InputUtils.sendKeyEvent. The constructor fills keyCodes once. A caller takes
 * a character's list from the map and passes it to sendKeys with index 0, which presses every key
 * before releasing any. Characters with no entry, such as space or newline, give null from get,
 * and that null must be checked before it reaches sendKeys.
 */
package input.keymap;

import app.stream.control.InputUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class KeyMapping {

    /**
     * Each value holds one or two codes. A base character maps to a single code, and its partner
     * character, such as 'A' for 'a' or '!' for '1', maps to 59 followed by that same code. The
     * lists come from Arrays.asList, so they are fixed-size and adding to them throws
     * UnsupportedOperationException.
     */
    public HashMap<Character, List<Integer>> keyCodes;

    public KeyMapping() {
        keyCodes = new HashMap<>();

        // Letters take consecutive codes in alphabetical order, from 29 for 'a' to 54 for 'z'.
        keyCodes.put('a', Arrays.asList(29));
        keyCodes.put('A', Arrays.asList(59, 29));
        keyCodes.put('b', Arrays.asList(30));
        keyCodes.put('B', Arrays.asList(59, 30));
        keyCodes.put('c', Arrays.asList(31));
        keyCodes.put('C', Arrays.asList(59, 31));
        keyCodes.put('d', Arrays.asList(32));
        keyCodes.put('D', Arrays.asList(59, 32));
        keyCodes.put('e', Arrays.asList(33));
        keyCodes.put('E', Arrays.asList(59, 33));
        keyCodes.put('f', Arrays.asList(34));
        keyCodes.put('F', Arrays.asList(59, 34));
        keyCodes.put('g', Arrays.asList(35));
        keyCodes.put('G', Arrays.asList(59, 35));
        keyCodes.put('h', Arrays.asList(36));
        keyCodes.put('H', Arrays.asList(59, 36));
        keyCodes.put('i', Arrays.asList(37));
        keyCodes.put('I', Arrays.asList(59, 37));
        keyCodes.put('j', Arrays.asList(38));
        keyCodes.put('J', Arrays.asList(59, 38));
        keyCodes.put('k', Arrays.asList(39));
        keyCodes.put('K', Arrays.asList(59, 39));
        keyCodes.put('l', Arrays.asList(40));
        keyCodes.put('L', Arrays.asList(59, 40));
        keyCodes.put('m', Arrays.asList(41));
        keyCodes.put('M', Arrays.asList(59, 41));
        keyCodes.put('n', Arrays.asList(42));
        keyCodes.put('N', Arrays.asList(59, 42));
        keyCodes.put('o', Arrays.asList(43));
        keyCodes.put('O', Arrays.asList(59, 43));
        keyCodes.put('p', Arrays.asList(44));
        keyCodes.put('P', Arrays.asList(59, 44));
        keyCodes.put('q', Arrays.asList(45));
        keyCodes.put('Q', Arrays.asList(59, 45));
        keyCodes.put('r', Arrays.asList(46));
        keyCodes.put('R', Arrays.asList(59, 46));
        keyCodes.put('s', Arrays.asList(47));
        keyCodes.put('S', Arrays.asList(59, 47));
        keyCodes.put('t', Arrays.asList(48));
        keyCodes.put('T', Arrays.asList(59, 48));
        keyCodes.put('u', Arrays.asList(49));
        keyCodes.put('U', Arrays.asList(59, 49));
        keyCodes.put('v', Arrays.asList(50));
        keyCodes.put('V', Arrays.asList(59, 50));
        keyCodes.put('w', Arrays.asList(51));
        keyCodes.put('W', Arrays.asList(59, 51));
        keyCodes.put('x', Arrays.asList(52));
        keyCodes.put('X', Arrays.asList(59, 52));
        keyCodes.put('y', Arrays.asList(53));
        keyCodes.put('Y', Arrays.asList(59, 53));
        keyCodes.put('z', Arrays.asList(54));
        keyCodes.put('Z', Arrays.asList(59, 54));

        // Digits use 7 for '0' and 8 through 16 for '1' to '9'. Each symbol line pairs a base
        // character with a partner character that shares its code, with 59 put in front.
        keyCodes.put('`', Arrays.asList(68));
        keyCodes.put('~', Arrays.asList(59, 68));
        keyCodes.put('1', Arrays.asList(8));
        keyCodes.put('!', Arrays.asList(59, 8));
        keyCodes.put('2', Arrays.asList(9));
        keyCodes.put('@', Arrays.asList(59, 9));
        keyCodes.put('3', Arrays.asList(10));
        keyCodes.put('#', Arrays.asList(59, 10));
        keyCodes.put('4', Arrays.asList(11));
        keyCodes.put('$', Arrays.asList(59, 11));
        keyCodes.put('5', Arrays.asList(12));
        keyCodes.put('%', Arrays.asList(59, 12));
        keyCodes.put('6', Arrays.asList(13));
        keyCodes.put('^', Arrays.asList(59, 13));
        keyCodes.put('7', Arrays.asList(14));
        keyCodes.put('&', Arrays.asList(59, 14));
        keyCodes.put('8', Arrays.asList(15));
        keyCodes.put('*', Arrays.asList(59, 15));
        keyCodes.put('9', Arrays.asList(16));
        keyCodes.put('(', Arrays.asList(59, 16));
        keyCodes.put('0', Arrays.asList(7));
        keyCodes.put(')', Arrays.asList(59, 7));
        keyCodes.put('-', Arrays.asList(69));
        keyCodes.put('_', Arrays.asList(59, 69));
        keyCodes.put('=', Arrays.asList(70));
        keyCodes.put('+', Arrays.asList(59, 70));
        keyCodes.put('[', Arrays.asList(71));
        keyCodes.put('{', Arrays.asList(59, 71));
        keyCodes.put(']', Arrays.asList(72));
        keyCodes.put('}', Arrays.asList(59, 72));
        keyCodes.put('\\', Arrays.asList(73));
        keyCodes.put('|', Arrays.asList(59, 73));
        keyCodes.put(';', Arrays.asList(74));
        keyCodes.put(':', Arrays.asList(59, 74));
        keyCodes.put('\'', Arrays.asList(75));
        keyCodes.put('"', Arrays.asList(59, 75));
        keyCodes.put(',', Arrays.asList(55));
        keyCodes.put('<', Arrays.asList(59, 55));
        keyCodes.put('.', Arrays.asList(56));
        keyCodes.put('>', Arrays.asList(59, 56));
        keyCodes.put('/', Arrays.asList(76));
        keyCodes.put('?', Arrays.asList(59, 76));
    }

    // Presses the keys in order and releases them in reverse order
    public final void sendKeys(List<Integer> keys, int index) {
        // Recursion depth equals the list length minus index. index must lie within the list, so
        // an empty list fails at keys.get. For 'A' the list [59, 29] gives press 59, press 29,
        // release 29, release 59, because each frame releases its own key only after the deeper
        // frames return.
        int nextIndex = index + 1;
        int key = keys.get(index);
        // 1 here and 0 after the recursive call bracket the same key, so each key's press and
        // release calls always come in matched pairs.
        InputUtils.sendKeyEvent(key, 1);
        if (nextIndex < keys.size()) sendKeys(keys, nextIndex);
        InputUtils.sendKeyEvent(key, 0);
    }
}
