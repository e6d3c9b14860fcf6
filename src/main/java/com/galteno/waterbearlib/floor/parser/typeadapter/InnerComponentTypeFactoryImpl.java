/*
 * Supplies twenty creators, one per interface method, each binding a model bean class to two
 * constant strings: a code() value unique among all twenty and a type() value shared across a
 * group. Every call builds a new stateless anonymous instance, so two calls to the same method
 * give equal answers but different objects. The type strings form six groups: "container" (column,
 * tabs), "spacer" (spacer, divider), "title" (dividerTitle, mainSubTitle), "image" (four image
 * creators), "tuwen" (eight image-text creators) and "text" (textArea, textList). The class is
 * package-private, so only code in this package can name it directly.
 */
package com.galteno.waterbearlib.floor.parser.typeadapter;

import com.galteno.waterbearlib.floor.model.ColumnBean;
import com.galteno.waterbearlib.floor.model.DividerBean;
import com.galteno.waterbearlib.floor.model.DividerTitleBean;
import com.galteno.waterbearlib.floor.model.ImageDoubleColumnTilingBean;
import com.galteno.waterbearlib.floor.model.ImageSlideBean;
import com.galteno.waterbearlib.floor.model.ImageSwiperBean;
import com.galteno.waterbearlib.floor.model.ImageTextAreaBean;
import com.galteno.waterbearlib.floor.model.ImageTextDetailBean;
import com.galteno.waterbearlib.floor.model.ImageTextGridBean;
import com.galteno.waterbearlib.floor.model.ImageTextGridHorizontalBean;
import com.galteno.waterbearlib.floor.model.ImageTextHorizontalBean;
import com.galteno.waterbearlib.floor.model.ImageTextHorizontalWaterfallFlowBean;
import com.galteno.waterbearlib.floor.model.ImageTextMarQueeBean;
import com.galteno.waterbearlib.floor.model.ImageTextVerticalBean;
import com.galteno.waterbearlib.floor.model.ImageTilingBean;
import com.galteno.waterbearlib.floor.model.MainSubTitleBean;
import com.galteno.waterbearlib.floor.model.SpacerBean;
import com.galteno.waterbearlib.floor.model.TabsBean;
import com.galteno.waterbearlib.floor.model.TextAreaBean;
import com.galteno.waterbearlib.floor.model.TextListBean;

/**
 * The methods here are ordered differently from the interface, and the order has no effect; only
 * the provider's array fixes the order callers see.
 */
class InnerComponentTypeFactoryImpl implements InnerComponentTypeFactory {
    @Override
    public IComponentTypeCreator column() {
        // The generic argument ties componentClass() to ColumnBean, but the method returns the raw
        // IComponentTypeCreator the interface declares, so callers see no type parameter unless
        // they cast.
        return new IComponentTypeCreator<ColumnBean>() {
            @Override
            public Class<ColumnBean> componentClass() {
                // Returning the class literal itself pairs the "column" code with ColumnBean, and
                // every other creator follows the same pattern.
                return ColumnBean.class;
            }

            @Override
            public String code() {
                return "column";
            }

            @Override
            public String type() {
                // "container" is shared with tabs(), so type() alone cannot tell the two apart;
                // only code() distinguishes them.
                return "container";
            }
        };
    }

    @Override
    public IComponentTypeCreator divider() {
        return new IComponentTypeCreator<DividerBean>() {

            @Override
            public Class<DividerBean> componentClass() {
                return DividerBean.class;
            }

            @Override
            public String code() {
                return "divider";
            }

            @Override
            public String type() {
                // The divider reports type "spacer", the same group as spacer(), even though its
                // code is "divider"; any check on type "spacer" matches both creators.
                return "spacer";
            }
        };
    }

    @Override
    public IComponentTypeCreator dividerTitle() {
        return new IComponentTypeCreator<DividerTitleBean>() {

            @Override
            public Class<DividerTitleBean> componentClass() {
                return DividerTitleBean.class;
            }

            @Override
            public String code() {
                // Although its code names the divider, "dividerTitle" sits in the "title" group
                // with mainSubTitle(), not in the "spacer" group with divider().
                return "dividerTitle";
            }

            @Override
            public String type() {
                return "title";
            }
        };
    }

    @Override
    public IComponentTypeCreator imageDoubleColumnTilling() {
        return new IComponentTypeCreator<ImageDoubleColumnTilingBean>() {
            @Override
            public Class<ImageDoubleColumnTilingBean> componentClass() {
                return ImageDoubleColumnTilingBean.class;
            }

            @Override
            public String code() {
                // The code is "imageDoubleColumnTile", which matches neither the method name
                // imageDoubleColumnTilling nor the bean name, so lookups by code must use this
                // exact string.
                return "imageDoubleColumnTile";
            }

            @Override
            public String type() {
                return "image";
            }
        };
    }

    @Override
    public IComponentTypeCreator imageSlide() {
        return new IComponentTypeCreator<ImageSlideBean>() {
            @Override
            public Class<ImageSlideBean> componentClass() {
                return ImageSlideBean.class;
            }

            @Override
            public String code() {
                return "imageSlide";
            }

            @Override
            public String type() {
                return "image";
            }
        };
    }

    @Override
    public IComponentTypeCreator imageSwipe() {
        return new IComponentTypeCreator<ImageSwiperBean>() {
            @Override
            public Class<ImageSwiperBean> componentClass() {
                return ImageSwiperBean.class;
            }

            @Override
            public String code() {
                // The code is "imageSwiper", with a trailing r unlike the method name
                // imageSwipe(). It stays distinct from imageSlide()'s "imageSlide", though both
                // report type "image" and carry the same interface comment.
                return "imageSwiper";
            }

            @Override
            public String type() {
                return "image";
            }
        };
    }

    @Override
    public IComponentTypeCreator imageTextArea() {
        return new IComponentTypeCreator<ImageTextAreaBean>() {

            @Override
            public Class<ImageTextAreaBean> componentClass() {
                return ImageTextAreaBean.class;
            }

            @Override
            public String code() {
                // The code leaves the method's image-text naming for the "tuwen" prefix, which
                // every creator in this type group uses except the two grid creators.
                return "tuwenArea";
            }

            @Override
            public String type() {
                return "tuwen";
            }
        };
    }


    @Override
    public IComponentTypeCreator imageTextAreaHorizontalWaterfallFlow() {
        return new IComponentTypeCreator<ImageTextHorizontalWaterfallFlowBean>() {

            @Override
            public Class<ImageTextHorizontalWaterfallFlowBean> componentClass() {
                return ImageTextHorizontalWaterfallFlowBean.class;
            }

            @Override
            public String code() {
                // The method name begins with imageTextArea, but the bean is
                // ImageTextHorizontalWaterfallFlowBean, and the code
                // "tuwenHorizontalWaterfallFlow" follows the bean rather than the method.
                return "tuwenHorizontalWaterfallFlow";
            }

            @Override
            public String type() {
                return "tuwen";
            }
        };
    }

    @Override
    public IComponentTypeCreator imageTextDetail() {
        return new IComponentTypeCreator<ImageTextDetailBean>() {

            @Override
            public Class<ImageTextDetailBean> componentClass() {
                return ImageTextDetailBean.class;
            }

            @Override
            public String code() {
                return "tuwenDetail";
            }

            @Override
            public String type() {
                return "tuwen";
            }
        };
    }

    @Override
    public IComponentTypeCreator imageTextGrid() {
        return new IComponentTypeCreator<ImageTextGridBean>() {

            @Override
            public Class<ImageTextGridBean> componentClass() {
                return ImageTextGridBean.class;
            }

            @Override
            public String code() {
                // The grid creators use the codes "gongge" and "gonggeHorizontal" instead of a
                // "tuwen" prefix, yet their type() is still "tuwen".
                return "gongge";
            }

            @Override
            public String type() {
                return "tuwen";
            }
        };
    }

    @Override
    public IComponentTypeCreator imageTextGridHorizontal() {
        return new IComponentTypeCreator<ImageTextGridHorizontalBean>() {
            @Override
            public Class<ImageTextGridHorizontalBean> componentClass() {
                return ImageTextGridHorizontalBean.class;
            }

            @Override
            public String code() {
                // "gongge" is a prefix of this code, so any matching on codes has to compare whole
                // strings to keep the two grid creators apart.
                return "gonggeHorizontal";
            }

            @Override
            public String type() {
                return "tuwen";
            }
        };
    }

    @Override
    public IComponentTypeCreator imageTextHorizontal() {
        return new IComponentTypeCreator<ImageTextHorizontalBean>() {
            @Override
            public Class<ImageTextHorizontalBean> componentClass() {
                return ImageTextHorizontalBean.class;
            }

            @Override
            public String code() {
                // "tuwenHorizontal" is likewise a prefix of "tuwenHorizontalWaterfallFlow", which
                // is a second reason code matching must be exact rather than by prefix.
                return "tuwenHorizontal";
            }

            @Override
            public String type() {
                return "tuwen";
            }
        };
    }

    @Override
    public IComponentTypeCreator imageTextMarquee() {
        return new IComponentTypeCreator<ImageTextMarQueeBean>() {

            @Override
            public Class<ImageTextMarQueeBean> componentClass() {
                return ImageTextMarQueeBean.class;
            }

            @Override
            public String code() {
                // The marquee creator's code is "tuwenSlide", not a marquee form; do not confuse
                // it with imageSlide()'s "imageSlide", which belongs to the "image" group.
                return "tuwenSlide";
            }

            @Override
            public String type() {
                return "tuwen";
            }
        };
    }

    @Override
    public IComponentTypeCreator imageTextVertical() {
        return new IComponentTypeCreator<ImageTextVerticalBean>() {

            @Override
            public Class<ImageTextVerticalBean> componentClass() {
                return ImageTextVerticalBean.class;
            }

            @Override
            public String code() {
                return "tuwenVertical";
            }

            @Override
            public String type() {
                return "tuwen";
            }
        };
    }

    @Override
    public IComponentTypeCreator imageTilling() {
        return new IComponentTypeCreator<ImageTilingBean>() {
            @Override
            public Class<ImageTilingBean> componentClass() {
                return ImageTilingBean.class;
            }

            @Override
            public String code() {
                // The single-column tiling code is "imageTile", without the doubled l of the
                // method name imageTilling; the two-column variant uses "imageDoubleColumnTile".
                return "imageTile";
            }

            @Override
            public String type() {
                return "image";
            }
        };
    }

    @Override
    public IComponentTypeCreator mainSubTitle() {
        return new IComponentTypeCreator<MainSubTitleBean>() {

            @Override
            public Class<MainSubTitleBean> componentClass() {
                return MainSubTitleBean.class;
            }

            @Override
            public String code() {
                return "mainSubTitle";
            }

            @Override
            public String type() {
                // Shares the "title" type with dividerTitle(); only the codes "mainSubTitle" and
                // "dividerTitle" separate them.
                return "title";
            }
        };
    }

    @Override
    public IComponentTypeCreator spacer() {
        return new IComponentTypeCreator<SpacerBean>() {

            @Override
            public Class<SpacerBean> componentClass() {
                return SpacerBean.class;
            }

            @Override
            public String code() {
                // This is the only creator whose code equals its type string, both being "spacer";
                // divider() joins it in that type group.
                return "spacer";
            }

            @Override
            public String type() {
                return "spacer";
            }
        };
    }

    @Override
    public IComponentTypeCreator tabs() {
        return new IComponentTypeCreator<TabsBean>() {
            @Override
            public Class<TabsBean> componentClass() {
                return TabsBean.class;
            }

            @Override
            public String code() {
                return "tabs";
            }

            @Override
            public String type() {
                // Together with column(), this makes up the whole "container" group.
                return "container";
            }
        };
    }

    @Override
    public IComponentTypeCreator textArea() {
        return new IComponentTypeCreator<TextAreaBean>() {
            @Override
            public Class<TextAreaBean> componentClass() {
                return TextAreaBean.class;
            }

            @Override
            public String code() {
                return "textArea";
            }

            @Override
            public String type() {
                // textArea() and textList() make up the "text" group; their codes "textArea" and
                // "textList" both start with the type string, but the two fields are separate
                // values.
                return "text";
            }
        };
    }

    @Override
    public IComponentTypeCreator textList() {
        return new IComponentTypeCreator<TextListBean>() {
            @Override
            public Class<TextListBean> componentClass() {
                return TextListBean.class;
            }

            @Override
            public String code() {
                return "textList";
            }

            @Override
            public String type() {
                return "text";
            }
        };
    }
}
