/*
 * Builds one creator from each of the factory's twenty methods into an array when constructed, and
 * hands that same array out on every request.
 */
package com.galteno.waterbearlib.floor.parser.typeadapter;

/**
 * 内部 IComponentTypeCreator 提供器
 */
public class InnerComponentTypeProvider {

    /**
     * The field is public and non-final, so outside code can replace it, and provider() returns
     * whatever it currently holds.
     */
    public IComponentTypeCreator[] innerComponentCreators;

    public InnerComponentTypeProvider() {
        InnerComponentTypeFactory factory = new InnerComponentTypeFactoryImpl();
        // The entries follow the interface's declaration order, not the implementation's.
        innerComponentCreators = new IComponentTypeCreator[]{
                factory.column(),
                factory.tabs(),
                factory.spacer(),
                factory.divider(),
                factory.dividerTitle(),
                factory.mainSubTitle(),
                factory.imageSlide(),
                factory.imageSwipe(),
                factory.imageTilling(),
                factory.imageDoubleColumnTilling(),
                factory.imageTextArea(),
                factory.imageTextAreaHorizontalWaterfallFlow(),
                factory.imageTextDetail(),
                factory.imageTextMarquee(),
                factory.imageTextGrid(),
                factory.imageTextGridHorizontal(),
                factory.imageTextVertical(),
                factory.imageTextHorizontal(),
                factory.textArea(),
                factory.textList()
        };
    }


    /**
     * Returns the stored array itself rather than a copy, so writes into it change what later
     * callers receive.
     */
    public IComponentTypeCreator[] provider() {
        return innerComponentCreators;
    }
}
