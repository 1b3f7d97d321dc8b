/*
 * Declares an empty package-private interface with no members.
 */
package fendelor.mainmenu;

interface IMenuBarPane {

}
