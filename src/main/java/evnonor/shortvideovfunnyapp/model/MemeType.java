/*
 * Two-value enum telling image memes from video memes.
 */
package evnonor.shortvideovfunnyapp.model;

public enum MemeType {
    IMAGE,VIDEO
}
