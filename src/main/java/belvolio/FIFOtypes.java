/*
 * Names the two layouts a FIFO component can take: linear or circular.
 */
package belvolio;

enum FIFOtypes {

    linear,
    circular

};
