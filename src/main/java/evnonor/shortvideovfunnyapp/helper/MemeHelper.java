/*
 * Declares an empty helper class with no members or behavior.
 */
package evnonor.shortvideovfunnyapp.helper;

public class MemeHelper {
}
