/*
 * Declares a package-private set of four button colors: blue, green, orange and grey.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

enum BUTTON_COLORS{
    BLUE,
    GREEN,
    ORANGE,
    GREY
}
